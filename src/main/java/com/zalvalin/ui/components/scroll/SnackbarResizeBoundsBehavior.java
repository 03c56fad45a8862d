/*
 * Lifts the attached view so it stays clear of any Snackbar layout. It follows the snackbar's
 * height and translation as it moves and returns to 0 when the snackbar is removed.
 */
package com.zalvalin.ui.components.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

@Deprecated
public class SnackbarResizeBoundsBehavior extends CoordinatorLayout.Behavior {
    public SnackbarResizeBoundsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: a 120-pixel snackbar at translation 120 gives 0, and at translation 0 it gives
        // -120. Math.min keeps the view from ever moving down.
        child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(0);
    }
}
