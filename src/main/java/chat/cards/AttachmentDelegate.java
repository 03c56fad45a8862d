/*
 * Fills a message row's footer from the file card of a rich message: an optional icon, the title,
 * and the byte count formatted as a readable size. Messages without a file card are skipped.
 */
package chat.cards;

import android.content.Context;

import app.cards.ChatMessageItem;
import app.cards.FileCard;
import app.cards.RichMessage;
import app.chat.rich.BaseMessageViewHolder;
import app.chat.rich.MessageViewHolder;
import uiutil.FileSizeFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentDelegate extends BaseItemDelegate.AbstractItemDelegate {
    @Override
    public void bind(BaseMessageViewHolder viewHolder, ChatMessageItem viewModel) {
        bindAttachment((MessageViewHolder) viewHolder, (RichMessage) viewModel);
    }

    public void bindAttachment(MessageViewHolder viewHolder, RichMessage viewModel) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        FileCard fileCard = viewModel.fileCard;
        if (fileCard == null) {
            return;
        }
        Context context = viewHolder.itemView.getContext();
        // An icon value of 0 means no resource, so the status icon keeps whatever image it had
        // before.
        if (fileCard.getIcon() != 0) {
            viewHolder.statusIcon.setImageResource(fileCard.getIcon());
        }
        // 0 is View.VISIBLE. The footer is shown only when a file card is present.
        viewHolder.footerContainer.setVisibility(0);
        viewHolder.statusLabel.setText(fileCard.getTitle());
        // The formatter needs the row's context to produce a localised size string from the raw
        // byte count.
        viewHolder.statusTimeLabel.setText(FileSizeFormatter.formatFileSize(context, fileCard.getBytes()));
    }
}
