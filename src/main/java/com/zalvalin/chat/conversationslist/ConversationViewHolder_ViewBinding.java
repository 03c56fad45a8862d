/*
 * Connects the thirteen view fields of ConversationViewHolder to views in a row layout and nulls
 * them on unbind. Every lookup is required, so a layout that lacks one of these ids, or holds a
 * view of another type there, fails while the holder is being built rather than later in bind().
 * The target is dropped on the first unbind, so a second call throws.
 */
package com.zalvalin.chat.conversationslist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalin.chat.R;
import com.zalvalin.chat.ui.ChatAvatarView;
import com.zalvalin.chat.ui.StatusIndicatorView;

public class ConversationViewHolder_ViewBinding implements Unbinder {
  private ConversationViewHolder target;

  public ConversationViewHolder_ViewBinding(ConversationViewHolder target, View source) {
    this.target = target;

    // Custom view classes are checked as well. If the view under the id has a different class, the
    // lookup throws with a message that names the field.
    target.chatAvatar = Utils.findRequiredViewAsType(source, R.id.conversation_avatar, "field 'chatAvatar'", ChatAvatarView.class);
    target.projectLogo = Utils.findRequiredViewAsType(source, R.id.projectLogo, "field 'projectLogo'", ImageView.class);
    target.roomTitleLabel = Utils.findRequiredViewAsType(source, R.id.room_title_label, "field 'roomTitleLabel'", TextView.class);
    target.usernameMessagePrefix = Utils.findRequiredViewAsType(source, R.id.username_msg_prefix, "field 'usernameMessagePrefix'", TextView.class);
    target.latestMessageLabel = Utils.findRequiredViewAsType(source, R.id.latest_message_label, "field 'latestMessageLabel'", TextView.class);
    // This is an untyped lookup: only the presence of the view is required, and no cast is made.
    target.noneImportantUnreadIndicator = Utils.findRequiredView(source, R.id.none_important_unread_indicator, "field 'noneImportantUnreadIndicator'");
    target.importantUnreadCountContainer = Utils.findRequiredViewAsType(source, R.id.important_message_container, "field 'importantUnreadCountContainer'", ViewGroup.class);
    target.importantUnreadCountLabel = Utils.findRequiredViewAsType(source, R.id.important_message_count_label, "field 'importantUnreadCountLabel'", TextView.class);
    target.lastActivityLabel = Utils.findRequiredViewAsType(source, R.id.last_activity_label, "field 'lastActivityLabel'", TextView.class);
    target.onlineStatusOutline = Utils.findRequiredViewAsType(source, R.id.status_icon_outline, "field 'onlineStatusOutline'", ViewGroup.class);
    target.onlineStatusIndicator = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'onlineStatusIndicator'", StatusIndicatorView.class);
    // Also untyped, since the divider is only shown or hidden.
    target.conversationDivider = Utils.findRequiredView(source, R.id.conversationDivider, "field 'conversationDivider'");
    target.statusEmoji = Utils.findRequiredViewAsType(source, R.id.statusEmoji, "field 'statusEmoji'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationViewHolder target = this.target;
    // A second unbind throws here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared, so the holder no longer references any view of
    // the row.
    target.chatAvatar = null;
    target.projectLogo = null;
    target.roomTitleLabel = null;
    target.usernameMessagePrefix = null;
    target.latestMessageLabel = null;
    target.noneImportantUnreadIndicator = null;
    target.importantUnreadCountContainer = null;
    target.importantUnreadCountLabel = null;
    target.lastActivityLabel = null;
    target.onlineStatusOutline = null;
    target.onlineStatusIndicator = null;
    target.conversationDivider = null;
    target.statusEmoji = null;
  }
}
