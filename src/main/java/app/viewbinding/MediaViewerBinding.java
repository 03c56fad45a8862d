/*
 * Binds media_viewer: a FrameLayout root with a toolbar, an info block of title and caption text
 * views, a ChatImageView, a ZoomableDraweeView, a footer LinearLayout and a progress overlay
 * wrapped by ProgressOverlayBinding. inflate creates the view and calls bind. bind looks up eight
 * ids in order and throws, naming the first one absent. Field names differ from layout ids, so
 * check the id used for each field when editing the layout.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.zalvalin.chat.ui.ChatImageView;
import com.zalvalin.fresco.lib.zoomable.ZoomableDraweeView;

import viewsupport.ViewLookup;

public final class MediaViewerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ChatImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ZoomableDraweeView zoomView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ProgressOverlayBinding progress;

  @NonNull
  public final FrameLayout frame;

  private MediaViewerBinding(@NonNull FrameLayout rootView, @NonNull TextView title,
      @NonNull ChatImageView image, @NonNull LinearLayout container, @NonNull TextView subtitle,
      @NonNull ZoomableDraweeView zoomView, @NonNull MaterialToolbar toolbar,
      @NonNull LinearLayout footer, @NonNull ProgressOverlayBinding progress,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.title = title;
    this.image = image;
    this.container = container;
    this.subtitle = subtitle;
    this.zoomView = zoomView;
    this.toolbar = toolbar;
    this.footer = footer;
    this.progress = progress;
    this.frame = frame;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToParent true the root is added by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.media_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Layout ids map to fields as follows: tl_info_text to title, tl_image to image, tl_info to
      // container, tl_info_caption to subtitle, zoom_view to zoomView, toolbar to toolbar,
      // toolbar_info to footer and video_loading to progress.
      id = R.id.tl_info_text;
      TextView title = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.tl_image;
      ChatImageView image = (ChatImageView) ViewLookup.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.tl_info;
      LinearLayout container = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.tl_info_caption;
      TextView subtitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.zoom_view;
      ZoomableDraweeView zoomView = (ZoomableDraweeView) ViewLookup.findChildViewById(rootView, id);
      if (zoomView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewLookup.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.toolbar_info;
      LinearLayout footer = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      id = R.id.video_loading;
      View progress = ViewLookup.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // ProgressOverlayBinding.bind needs the video_loading view to be a FrameLayout that contains
      // a progressBar id, and a failure there reports that inner id.
      ProgressOverlayBinding bindingProgress = ProgressOverlayBinding.bind(progress);
      // frame is the root cast to FrameLayout, the same object that is passed as rootView.
      FrameLayout frame = (FrameLayout) rootView;
      return new MediaViewerBinding((FrameLayout) rootView, title, image, container, subtitle,
          zoomView, toolbar, footer, bindingProgress, frame);
    }
    // id is the last one tried, for example R.id.zoom_view when the zoomable view is absent, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
