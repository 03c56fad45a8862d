/*
 * Binds a FrameLayout overlay holding a TintedProgressBar found under the progressBar id; bind
 * throws a NullPointerException naming that id when it is absent. ListScreenBinding and
 * MediaViewerBinding use it on child views they have found, and it has no inflate or getRoot.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zalvalin.ui.components.progress.TintedProgressBar;

import viewsupport.ViewLookup;

public final class ProgressOverlayBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintedProgressBar progressBar;

  private ProgressOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull TintedProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      TintedProgressBar progressBar = (TintedProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException for any other container type.
      return new ProgressOverlayBinding((FrameLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
