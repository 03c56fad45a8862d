package res;

import com.zalvalin.chat.R;

/**
 * Layout of a reaction counter.
 */
public abstract class ReactionLayouts {
    public static final int counterLayout = R.layout.reaction_counter;
}
