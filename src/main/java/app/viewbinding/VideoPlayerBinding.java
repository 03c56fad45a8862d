/*
 * Binds video_player: a FrameLayout root holding a ProgressBar, an inner FrameLayout and an
 * ExoPlayer StyledPlayerView. The inflate overloads inflate without attaching, optionally add the
 * root to the parent and then call bind. bind checks progress, toolbar_info and playerView in that
 * order and throws, naming the first absent id.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import viewsupport.ViewLookup;

public final class VideoPlayerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Filled from the toolbar_info id, which must name a FrameLayout in this layout or the cast in
   * bind throws.
   */
  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final StyledPlayerView playerView;

  /**
   * container is the root itself, and getRoot returns the same object.
   */
  @NonNull
  public final FrameLayout container;

  private VideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull FrameLayout playerFrame, @NonNull StyledPlayerView playerView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.progress = progress;
    this.playerFrame = playerFrame;
    this.playerView = playerView;
    this.container = container;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a non-null parent is needed for the addView call below.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar_info;
      FrameLayout playerFrame = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = (StyledPlayerView) ViewLookup.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      FrameLayout container = (FrameLayout) rootView;
      return new VideoPlayerBinding((FrameLayout) rootView, progress, playerFrame, playerView,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
