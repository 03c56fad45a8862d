/*
 * Fills EmptyScreenHelper's three view fields from a source layout and nulls them again on unbind.
 * The icon and title may be missing from the layout, but the detail view must exist. The target is
 * dropped on the first unbind, so the binding can be cleared only once.
 */
package com.zalvalin.chat.common.empty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalin.chat.R;

public class EmptyScreenHelper_ViewBinding implements Unbinder {
  private EmptyScreenHelper target;

  public EmptyScreenHelper_ViewBinding(EmptyScreenHelper target, View source) {
    this.target = target;

    target.emptyStateIcon = Utils.findOptionalViewAsType(source, R.id.empty_state_icon, "field 'emptyStateIcon'", ImageView.class);
    target.emptyStateTitle = Utils.findOptionalViewAsType(source, R.id.empty_state_title, "field 'emptyStateTitle'", TextView.class);
    // This is a required lookup, so it throws if the layout has no such view or the view is not a
    // TextView, unlike the two optional lookups above.
    target.emptyStateDetail = Utils.findRequiredViewAsType(source, R.id.empty_state_detail, "field 'emptyStateDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyScreenHelper target = this.target;
    // A second unbind throws here because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyStateIcon = null;
    target.emptyStateTitle = null;
    target.emptyStateDetail = null;
  }
}
