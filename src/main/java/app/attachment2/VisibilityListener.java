/*
 * Animator listener that applies a view's final visibility once its animation ends.
 */
package app.attachment2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.ui.util.ViewAnimations;

import kotlin.jvm.internal.l_2;

public final class VisibilityListener extends AnimatorListenerAdapter {
    final View v;
    final boolean visible;

    VisibilityListener(View view, boolean z) {
        this.v = view;
        this.visible = z;
    }

    /**
     * Runs only at the end, so a fading-out view stays visible while its alpha drops and is hidden
     * afterwards.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        l_2.e(animator, "animation");
        ViewAnimations.setViewVisibility(this.v, this.visible);
    }
}
