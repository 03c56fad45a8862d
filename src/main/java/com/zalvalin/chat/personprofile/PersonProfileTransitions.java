/*
 * Sets up the profile screen's window: shared-element enter and return transitions, both built
 * from one transition resource, and a translucent status bar drawn over full-screen content. A
 * single listener serves both transitions and shares the firstTransition flag with them. That flag
 * decides when the floating button is hidden.
 */
package com.zalvalin.chat.personprofile;

import app.image.ImageViewUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import android.graphics.Color;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.View;

class PersonProfileTransitions {

  /**
   * Shared by the enter and return transitions through the one listener.
   */
  private boolean firstTransition = true;
  private final PersonProfileActivity activity;

  PersonProfileTransitions(PersonProfileActivity activity) {
    this.activity = activity;
  }

  void applyTransitions() {
    Transition.TransitionListener transitionListener = new TransitionStartListener();

    TransitionInflater inflater = TransitionInflater.from(activity);
    Transition changeBoundsTransition = inflater.inflateTransition(2132148224);
    TransitionSet enterTransition =
        ImageViewUtils.createTransitionSet(changeBoundsTransition, GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE, GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE);
    enterTransition.addListener(transitionListener);
    activity.getWindow().setSharedElementEnterTransition(enterTransition);

    // The resource is inflated again so that the return transition gets its own instance rather
    // than reusing the enter one.
    TransitionSet exitTransition =
        ImageViewUtils.createTransitionSet(inflater.inflateTransition(2132148224), GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE, GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE);
    exitTransition.addListener(transitionListener);
    activity.getWindow().setSharedElementReturnTransition(exitTransition);
  }

  void applyStatusBarStyle() {
    // Stable full-screen layout lets content draw under the status bar, which the colour below
    // tints.
    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    // floor(255 × 0.2) is 51.
    int alpha = (int) Math.floor(255 * .20f); // 20% opaque black
    activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
  }

  private class TransitionStartListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
      // The flag turns false after the first start, so from the second start on the button is set
      // to GONE.
      if (!firstTransition) {
        activity.getFab().setVisibility(View.GONE);
      }
      firstTransition = false;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
  }
}
