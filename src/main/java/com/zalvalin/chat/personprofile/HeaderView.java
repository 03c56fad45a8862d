/*
 * A LinearLayout that inflates the profile header layout into itself and keeps references to its
 * hero image, details block, title, subtitle and status indicator. It exposes these views to
 * HeaderBehavior, which the DefaultBehavior annotation attaches whenever this view sits in a
 * CoordinatorLayout. It also names the hero image and the indicator for shared-element
 * transitions.
 */
package com.zalvalin.chat.personprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.zalvalin.chat.R;
import com.zalvalin.chat.ui.ChatImageView;
import com.zalvalin.chat.ui.StatusIndicatorView;

@CoordinatorLayout.DefaultBehavior(HeaderBehavior.class)
public class HeaderView extends LinearLayout {

  private final ChatImageView heroImage;
  private final LinearLayout detailsContainer;
  private final ViewGroup subtitleContainer;
  private final TextView title;
  private final TextView subtitle;
  private final StatusIndicatorView indicator;

  public HeaderView(Context context, AttributeSet attrs) {
    // Passes -1 as the default style attribute.
    this(context, attrs, -1);
  }

  public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View.inflate(context, 2131558486, this);
    heroImage = findViewById(R.id.topImage);
    detailsContainer = findViewById(R.id.detailsContainer);
    subtitleContainer = findViewById(R.id.subtitleLayout);
    // Title, subtitle and indicator are looked up inside the details block, so the layout must
    // place them there.
    title = detailsContainer.findViewById(R.id.title);
    subtitle = detailsContainer.findViewById(R.id.subtitle);
    indicator = detailsContainer.findViewById(R.id.onlineIndicator);

    // Shared-element transitions pair views by these names, so the other screen must use the same
    // strings.
    ViewCompat.setTransitionName(heroImage, "profile_image_transition");
    ViewCompat.setTransitionName(indicator, "profile_status_transition");
  }

  public ViewGroup getDetailsContainer() {
    return detailsContainer;
  }

  public ViewGroup getDetailsContainerChild() {
    // Assumes the first child of the details block is a ViewGroup. HeaderBehavior reads its height
    // to place the block.
    return (ViewGroup) detailsContainer.getChildAt(0);
  }

  public ChatImageView getHeroImage() {
    return heroImage;
  }

  public StatusIndicatorView getOnlineStatusIndicator() {
    return indicator;
  }

  public ViewGroup getSubtitleContainer() {
    return subtitleContainer;
  }

  public TextView getSubtitleLabel() {
    return subtitle;
  }

  public TextView getTitleLabel() {
    return title;
  }
}
