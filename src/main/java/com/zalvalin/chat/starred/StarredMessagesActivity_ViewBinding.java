/*
 * Binds the title and subtitle TextViews of a StarredMessagesActivity by id from a source view,
 * and clears them again on unbind. The constructor requires both views to exist. unbind nulls both
 * fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.zalvalin.chat.starred;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import com.zalvalin.chat.R;

import butterknife.Unbinder;

public final class StarredMessagesActivity_ViewBinding implements Unbinder {
  private StarredMessagesActivity target;

  public StarredMessagesActivity_ViewBinding(StarredMessagesActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    StarredMessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
  }
}
