/*
 * Binds a ScrollView panel with a title, an icon and a body; bind looks them up in that order and
 * throws, naming the first missing id. ListScreenBinding builds it for its detailsPanel child.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import viewsupport.ViewLookup;

public final class ScrollContentBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * scroll is the same object as rootView, and it is the public handle because there is no
   * getRoot.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView body;

  private ScrollContentBinding(@NonNull ScrollView rootView, @NonNull ScrollView scroll,
      @NonNull TextView title, @NonNull ImageView icon, @NonNull TextView body) {
    this.rootView = rootView;
    this.scroll = scroll;
    this.title = title;
    this.icon = icon;
    this.body = body;
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ScrollView fails with
      // ClassCastException even if all ids exist; no break can come before id is first assigned.
      ScrollView scroll = (ScrollView) rootView;
      id = R.id.title;
      TextView title = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      return new ScrollContentBinding((ScrollView) rootView, scroll, title, icon, body);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
