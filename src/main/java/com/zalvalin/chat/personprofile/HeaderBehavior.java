/*
 * Moves the profile header's details block and hero image as the app bar above it collapses inside
 * a CoordinatorLayout. The constructor reads sizes from the theme and resources. The first
 * dependency change measures where the details block starts and computes its collapsed target.
 * Every later change moves the block between those two points by the app bar's scroll fraction,
 * while the hero image fades and shifts up and the subtitle fades with it.
 */
package com.zalvalin.chat.personprofile;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class HeaderBehavior extends CoordinatorLayout.Behavior<HeaderView> {

  private final Resources resources;
  private final Interpolator interpolator;
  private final int actionBarHeight;
  private final int statusBarHeight;
  private final float heroParallaxDistance;
  /**
   * Zero means not yet measured, and initializeOffsets measures only while it is zero.
   */
  private float startX;
  private float startY;
  private float targetX;
  private float targetY;
  /**
   * Set to true by the measuring pass so that the hero image keeps its alpha on that call.
   * onDependentViewChanged clears it at the end of every call.
   */
  private boolean skipHeroAlpha;

  public HeaderBehavior(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    this.resources = context.getResources();
    // With factor 2 the curve is 1 - (1 - x)^4, so a fraction of 0.5 maps to 0.9375.
    this.interpolator = new DecelerateInterpolator(2);
    this.startX = 0;
    this.actionBarHeight = getActionBarHeight(context);
    this.statusBarHeight = getStatusBarHeight();
    this.heroParallaxDistance = resources.getDimensionPixelSize(2131166126);
  }

  private int getStatusBarHeight() {
    // Asks the platform for its own status bar dimension. getIdentifier returns 0 when the name is
    // missing, which gives a height of 0.
    int id = resources.getIdentifier("status_bar_height", "dimen",  "android");
    if(id > 0) {
      return resources.getDimensionPixelSize(id);
    }
    return 0;
  }

  private int getActionBarHeight(Context context) {
    TypedValue typedValue = new TypedValue();
    // Prefers the theme's actionBarSize. The dimension resource is used only when the theme
    // doesn't resolve it.
    if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
      return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
    }
    return resources.getDimensionPixelSize(2131165303);
  }

  // Measures the start and target positions once, on the first dependency change
  private void initializeOffsets(HeaderView view) {
    if (startX == 0) {
      skipHeroAlpha = true;
      ViewCompat.setElevation(view, resources.getDimensionPixelSize(2131166125));
      int[] indicatorLocation = new int[2];
      view.getOnlineStatusIndicator().getLocationOnScreen(indicatorLocation);
      this.startX = view.getDetailsContainer().getX();
      // The horizontal target is a fixed dimension minus the indicator's on-screen X.
      this.targetX = resources.getDimensionPixelSize(2131166127) - indicatorLocation[0];

      if (startY == 0) {
        this.startY = view.getDetailsContainer().getY();
        int actionBarSize = actionBarHeight / 2;
        int offset = view.getDetailsContainerChild().getHeight() / 4;
        // Integer maths: a status bar of 24, an action bar of 56 and a child height of 80 give 24
        // + 28 - 20 = 32.
        this.targetY = statusBarHeight + actionBarSize - offset; // below the status bar, centred in the action bar
      }
    }
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout cl, HeaderView child, View dependency) {
    // Only AppBarLayout dependencies reach onDependentViewChanged, and its cast relies on this
    // filter.
    return dependency instanceof AppBarLayout;
  }

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout cl, HeaderView child, View dep) {
    initializeOffsets(child);

    AppBarLayout appBarLayout = (AppBarLayout) dep;
    int totalScrollRange = appBarLayout.getTotalScrollRange();
    // The app bar's Y goes negative as it scrolls up, so the fraction is 0 when expanded and 1
    // when fully scrolled away.
    float percentage = Math.abs(dep.getY()) / totalScrollRange;

    float tX = targetX - startX;
    float tY = startY - targetY;

    float percentageMotion = interpolator.getInterpolation(percentage);
    float heroImagValueOpacity = 1 - interpolator.getInterpolation(percentage);
    ViewGroup container = child.getDetailsContainer();
    View image = child.getHeroImage();

    container.setTranslationX(tX * percentageMotion);
    // Linear in the fraction: a start Y of 400, a target Y of 100 and a fraction of 0.5 place the
    // block at 100 + 300 × 0.5 = 250.
    container.setY(targetY + (tY * (1 - percentage)));

    child.getSubtitleLabel().setAlpha(heroImagValueOpacity);

    if (!skipHeroAlpha) {
      image.setAlpha(heroImagValueOpacity);
    }
    skipHeroAlpha = false;

    image.setTranslationY(-heroParallaxDistance * percentage);

    // Returning true tells CoordinatorLayout that the child's layout changed.
    return true;
  }
}
