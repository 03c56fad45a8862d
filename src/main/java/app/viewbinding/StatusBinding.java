/*
 * Binds a FrameLayout that wraps a StatusIndicatorView under the indicator id; ContactRowBinding
 * builds it for its statusIndicator child.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zalvalin.chat.ui.StatusIndicatorView;

import viewsupport.ViewLookup;

public final class StatusBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StatusIndicatorView indicator;

  /**
   * frame is the root itself, the same object as the private rootView; there is no getRoot, so
   * this is the public way to reach the root.
   */
  @NonNull
  public final FrameLayout frame;

  private StatusBinding(@NonNull FrameLayout rootView,
      @NonNull StatusIndicatorView indicator, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.frame = frame;
  }

  @NonNull
  public static StatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      StatusIndicatorView indicator = (StatusIndicatorView) ViewLookup.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // This cast runs only after the indicator has been found, so a missing indicator is reported
      // before a wrong root type is.
      FrameLayout frame = (FrameLayout) rootView;
      return new StatusBinding((FrameLayout) rootView, indicator, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
