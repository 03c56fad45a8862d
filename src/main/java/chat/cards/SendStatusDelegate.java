/*
 * Sets a message row's send status. A failed send shows the failed icon with a fixed failure text.
 * Any other unsent message shows no status text. A sent message shows the item's status text.
 * Unsent messages also hide the status badge and dim the content and footer.
 */
package chat.cards;

import android.content.res.Resources;

import app.cards.ChatMessageItem;
import app.chat.rich.BaseMessageViewHolder;

public class SendStatusDelegate extends BaseItemDelegate {
    /**
     * Resolved once at construction and reused on every bind.
     */
    private final String failedText;

    private final Resources resources;

    public SendStatusDelegate(Resources resources) {
        this.resources = resources;
        this.failedText = resources.getString(2131951871);
    }

    @Override
    public void release() {
    }

    @Override
    public void onRecycle(BaseMessageViewHolder viewHolder) {
    }

    @Override
    public void bind(BaseMessageViewHolder viewHolder, ChatMessageItem viewModel) {
        boolean isSent = viewModel.message.isSent();
        // The "send_failed" status is checked before isSent. For example, a failed message that is
        // not sent shows the icon and failure text and is also dimmed below.
        if ("send_failed".equals(viewModel.message.status)) {
            viewHolder.sendFailedIcon.setVisibility(0);
            viewHolder.statusText.setText(this.failedText);
        } else if (!isSent) {
            viewHolder.sendFailedIcon.setVisibility(8);
            viewHolder.statusText.setText((CharSequence) null);
        } else {
            viewHolder.sendFailedIcon.setVisibility(8);
            viewHolder.statusText.setText(viewModel.getStatusText(this.resources));
        }
        // Messages that are not sent yet are shown dimmed.
        if (!isSent) {
            // Unsent messages hide the badge; sent ones show it again.
            viewHolder.statusBadge.setVisibility(8);
            // 0.6 alpha dims the row, and the sent branch restores full opacity, since rows are
            // reused.
            viewHolder.contentView.setAlpha(0.6f);
            viewHolder.footerView.setAlpha(0.6f);
        } else {
            viewHolder.statusBadge.setVisibility(0);
            viewHolder.contentView.setAlpha(1.0f);
            viewHolder.footerView.setAlpha(1.0f);
        }
    }
}
