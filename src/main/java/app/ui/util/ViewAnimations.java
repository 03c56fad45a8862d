/*
 * Small view helpers: a combined bounds-and-fade transition, a delayed fade-in, and visibility
 * setters that use GONE, so hidden views give up their layout space.
 */
package app.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

public abstract class ViewAnimations {
    // Begins a delayed transition on the container with the two transitions played together
    public static void runFadeTransition(ViewGroup container, int fadingMode) {
        TransitionSet transition = new TransitionSet();
        transition.setOrdering(TransitionSet.ORDERING_TOGETHER);
        transition.addTransition(new androidx.transition.ChangeBounds());
        transition.addTransition(new androidx.transition.Fade(fadingMode));
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        // Only changes made to the container's children after this call and before the next frame
        // are animated, so callers call this first and then change the views.
        TransitionManager.beginDelayedTransition(container, transition);
    }

    public static void fadeInAfterDelay(View view, int startDelay) {
        view.animate().alpha(1f).setStartDelay(startDelay).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility flips on when the animation starts, which is after startDelay, so the
                // view stays hidden during the delay while alpha animates from its current value
                // to 1.
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    public static int setTextOrHide(TextView textView, int textResourceId) {
        boolean present = textResourceId != 0;

        int visibility = present ? View.VISIBLE : View.GONE;
        textView.setVisibility(visibility);

        if (present) textView.setText(textResourceId);
        return textView.getVisibility();
    }

    public static void setViewVisibility(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
