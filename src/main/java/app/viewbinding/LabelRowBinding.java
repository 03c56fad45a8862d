/*
 * Binds a LinearLayout row and its label TextView; bind fails with a NullPointerException naming
 * the label id when that id is missing. There is no inflate or getRoot, so callers such as
 * MainScreenBinding pass in a view they have already found.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import viewsupport.ViewLookup;

public final class LabelRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout row;

  private LabelRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull LinearLayout row) {
    this.rootView = rootView;
    this.label = label;
    this.row = row;
  }

  @NonNull
  public static LabelRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // row and rootView are the same object; row is the public handle, and rootView stays
      // private.
      LinearLayout row = (LinearLayout) rootView;
      return new LabelRowBinding((LinearLayout) rootView, label, row);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
