package auth3;

import com.zalvalin.chat.R;

/**
 * View ids of the launchpad layouts.
 */
public abstract class ViewIds {
    public static final int animationView = R.id.animation_view;
}
