/*
 * Binds a progress_button layout that is merged into a caller's parent: a CircularProgressView and
 * an ImageButton found under whatever root is passed. inflateInto inflates the layout straight
 * into the parent and then binds the parent itself, so the binding's root is the parent rather
 * than a new view.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import viewsupport.ViewLookup;

public final class ProgressButtonBinding {
  /**
   * Typed as plain View because bind accepts any root without casting; there is no getRoot to
   * expose it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularProgressView progressView;

  @NonNull
  public final ImageButton actionButton;

  private ProgressButtonBinding(@NonNull View rootView,
      @NonNull CircularProgressView progressView, @NonNull ImageButton actionButton) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.actionButton = actionButton;
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressView;
      CircularProgressView progressView = (CircularProgressView) ViewLookup.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.action_button;
      ImageButton actionButton = (ImageButton) ViewLookup.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ProgressButtonBinding(rootView, progressView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressButtonBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      // The parent is checked up front because it both receives the inflated views and becomes the
      // root passed to bind.
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.progress_button, parent);
    return bind(parent);
  }
}
