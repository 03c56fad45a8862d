/*
 * Draws one row of the people picker and shows whether that person is selected. On bind it asks
 * the presenter for the person's state and applies it without animation. When a row is toggled,
 * updateSelection runs with animation: it tints the background with the theme's multi-select
 * highlight and flips the avatar into a checkmark, or back again.
 */
package com.zalvalin.chat.people.peoplepicker;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.zalvalin.chat.R;

import model.PersonItem;
import chat.personlist.ProfileViewHolder;
import app.ui.util.ViewAnimations;

class PeoplePickerViewHolder extends ProfileViewHolder {

  private final PeoplePickerPresenter presenter;
  private final View avatarView;
  private final View selectionBackgroundView;
  private final View nameView2;
  private final View checkmarkView;
  private final int highlightColor;

  PeoplePickerViewHolder(PeoplePickerPresenter personPickerPresenter, View itemView, ViewHolderActions viewHolderActions) {
    super(itemView, viewHolderActions);

    presenter = personPickerPresenter;
    Resources.Theme theme = itemView.getContext().getTheme();
    TypedValue colorHighlight = new TypedValue();
    // The color is resolved once per holder; passing true follows theme references to the final
    // value.
    theme.resolveAttribute(android.R.attr.colorMultiSelectHighlight, colorHighlight, true);
    highlightColor = colorHighlight.data;

    this.avatarView = itemView.findViewById(R.id.person_list_item);
    this.selectionBackgroundView = itemView.findViewById(R.id.person_list_item_selection_background);
    this.nameView2 = itemView.findViewById(R.id.person_list_item_name);
    this.checkmarkView = itemView.findViewById(R.id.person_list_item_checkmark);
  }

  private void animateCheck(boolean isSelected) {
    // Squeezes the checkmark's width from its current x scale down to 0 around its horizontal
    // center; the y scale stays 1.
    ScaleAnimation scaleAnimation = new ScaleAnimation(checkmarkView.getScaleX(), 0, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
        ScaleAnimation.ABSOLUTE, 0.5f);
    scaleAnimation.setDuration(150);
    // One reverse repeat gives a 150 ms shrink followed by a 150 ms grow, 300 ms in all, with the
    // swap at the midpoint when the row is flattest.
    scaleAnimation.setRepeatCount(1);
    scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
      // Swaps the visibility halfway through the flip
      @Override public void onAnimationRepeat(Animation animation) {
        ViewAnimations.setViewVisibility(avatarView, !isSelected);
        ViewAnimations.setViewVisibility(checkmarkView, isSelected);
      }

      @Override public void onAnimationEnd(Animation animation) {}

      @Override public void onAnimationStart(Animation animation) {}
    });
    checkmarkView.startAnimation(scaleAnimation);
  }

  @Override public void bindPerson(PersonItem person) {
    super.bindPerson(person);
    updateSelection(presenter.isSelected(person.getId()), false);
  }

  void updateSelection(boolean isSelected, boolean animate) {
    // 0 is a fully transparent color, so unselected rows show no tint.
    int highlightColor = isSelected ? this.highlightColor : 0;
    selectionBackgroundView.setBackground(new ColorDrawable(highlightColor));

    if (animate) {
      animateCheck(isSelected);
    } else {
      // Without animation the avatar and checkmark swap at once, as needed when a recycled holder
      // is bound to another person.
      ViewAnimations.setViewVisibility(avatarView, !isSelected);
      ViewAnimations.setViewVisibility(checkmarkView, isSelected);
    }
  }
}
