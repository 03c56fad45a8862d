/*
 * Binds one contact row laid out in a ConstraintLayout. The row has plain views (name, subtitle,
 * timestamp, divider and two frames) plus two nested bindings that StatsBinding.bind and
 * StatusBinding.bind build from child views. bind checks ids in a fixed order and stops at the
 * first null result, throwing with that id's resource name. A nested bind runs as soon as its
 * container is found, so its own missing-id error surfaces before the later ids of this row are
 * checked.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvalin.chat.ui.ChatImageView;

import viewsupport.ViewLookup;

public final class ContactRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final ChatImageView avatar;

  @NonNull
  public final StatsBinding statusBlock;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final StatusBinding statusIndicator;

  /**
   * Fields are assigned one to one from the arguments; bind passes the same root object as both
   * rootView and itemRoot.
   */
  private ContactRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull FrameLayout avatarFrame, @NonNull ChatImageView avatar,
      @NonNull StatsBinding statusBlock, @NonNull TextView subtitle, @NonNull View divider,
      @NonNull ConstraintLayout itemRoot, @NonNull TextView timestamp,
      @NonNull FrameLayout badgeFrame, @NonNull StatusBinding statusIndicator) {
    this.rootView = rootView;
    this.name = name;
    this.avatarFrame = avatarFrame;
    this.avatar = avatar;
    this.statusBlock = statusBlock;
    this.subtitle = subtitle;
    this.divider = divider;
    this.itemRoot = itemRoot;
    this.timestamp = timestamp;
    this.badgeFrame = badgeFrame;
    this.statusIndicator = statusIndicator;
  }

  @NonNull
  public static ContactRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The name field is filled from the contactName id and subtitle from contactStatus, so field
      // names and layout ids differ here.
      id = R.id.contactName;
      TextView name = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.avatarFrame;
      FrameLayout avatarFrame = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatar;
      ChatImageView avatar = (ChatImageView) ViewLookup.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.statusBlock;
      View statusBlock = ViewLookup.findChildViewById(rootView, id);
      if (statusBlock == null) {
        break missingId;
      }
      // StatsBinding.bind throws its own NullPointerException if the statusBlock child lacks one
      // of its required ids, and throws ClassCastException unless that child is a
      // ConstraintLayout.
      StatsBinding bindingStatusBlock = StatsBinding.bind(statusBlock);

      id = R.id.contactStatus;
      TextView subtitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewLookup.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // itemRoot is the row root itself, not a looked-up child; this cast runs before the
      // timestamp check, so a root that is not a ConstraintLayout fails here even if the later ids
      // exist.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;
      id = R.id.timestamp;
      TextView timestamp = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.badgeFrame;
      FrameLayout badgeFrame = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = R.id.statusIndicator;
      View statusIndicator = ViewLookup.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }
      // StatusBinding.bind likewise requires the statusIndicator child to be a FrameLayout that
      // holds an indicator id.
      StatusBinding bindingStatusIndicator = StatusBinding.bind(statusIndicator);

      return new ContactRowBinding((ConstraintLayout) rootView, name, avatarFrame, avatar,
          bindingStatusBlock, subtitle, divider, itemRoot, timestamp, badgeFrame,
          bindingStatusIndicator);
    }
    // If avatar is missing, for example, id still equals R.id.avatar and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
