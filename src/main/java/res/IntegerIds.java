/*
 * Exposes the color animation duration integer resource id as a constant.
 */
package res;

import com.zalvalin.chat.R;

/**
 * Integer resource ids.
 */
public abstract class IntegerIds {
    public static final int colorAnimationDuration = R.integer.color_animation_duration;
}
