/*
 * Looks up the emoji, text and date TextViews of a status view holder in its item layout and nulls
 * them on unbind. All three lookups are required, and the binding can be unbound only once because
 * the target is dropped on the first call.
 */
package com.zalvalin.chat.common.status;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalin.chat.R;

public final class CustomStatusUiModelViewHolder_ViewBinding implements Unbinder {
  private CustomStatusUiModelViewHolder target;

  public CustomStatusUiModelViewHolder_ViewBinding(CustomStatusUiModelViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found is not a TextView.
    target.statusEmoji = Utils.findRequiredViewAsType(source, R.id.statusEmoji, "field 'statusEmoji'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
    target.statusDate = Utils.findRequiredViewAsType(source, R.id.statusDate, "field 'statusDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomStatusUiModelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusEmoji = null;
    target.statusText = null;
    target.statusDate = null;
  }
}
