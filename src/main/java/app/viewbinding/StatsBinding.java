/*
 * Binds a ConstraintLayout block with an icon frame and three text views for title, subtitle and
 * value. bind casts the root first, then checks iconFrame, titleText, subtitleText and valueText
 * in order, throwing with the resource name of the first one missing. ContactRowBinding builds it
 * from its statusBlock child.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewsupport.ViewLookup;

public final class StatsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * content is the root itself, the same object as rootView, which getRoot also returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  private StatsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull FrameLayout iconFrame, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.content = content;
    this.iconFrame = iconFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-id NullPointerException.
      ConstraintLayout content = (ConstraintLayout) rootView;
      id = R.id.iconFrame;
      FrameLayout iconFrame = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new StatsBinding((ConstraintLayout) rootView, content, iconFrame, titleText,
          subtitleText, valueText);
    }
    // For a block that lacks valueText, id is R.id.valueText here, because the three earlier
    // lookups all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
