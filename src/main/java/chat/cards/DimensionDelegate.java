/*
 * Base class for delegates that show a media card with a preview image, a title line and a size
 * line. It reads one pixel dimension from resources at construction and gives it to each preview
 * listener it creates. It also provides helpers that show or hide the title and size views, and a
 * recycle hook that subclasses can override.
 */
package chat.cards;

import android.content.res.Resources;

import app.cards.MediaCard;
import app.chat.rich.BaseMessageViewHolder;
import app.chat.rich.MessageViewHolder;
import uiutil.FileSizeFormatter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class DimensionDelegate extends BaseItemDelegate.AbstractItemDelegate {
    /**
     * Whole-pixel size from getDimensionPixelSize, passed to CardPreviewListener as its maxSize.
     */
    private final int padding;

    public DimensionDelegate(Resources resources) {
        super();
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.padding = resources.getDimensionPixelSize(2131166114);
    }

    @Override
    public void onRecycle(BaseMessageViewHolder viewHolder) {
        // Recycling casts the holder and runs onBindExtra, which by default only null-checks it.
        onBindExtra((MessageViewHolder) viewHolder);
    }

    protected final void bindFileSize(MessageViewHolder viewHolder, MediaCard card) {
        Intrinsics.checkNotNullParameter(viewHolder, "<this>");
        Intrinsics.checkNotNullParameter(card, "card");
        // -1 marks an unknown size, and then the size view is hidden with 8 (View.GONE) instead of
        // showing a number.
        if (card.getBytes() != -1) {
            String formatFileSize = FileSizeFormatter.formatFileSize(viewHolder.itemView.getContext(), card.getBytes());
            Intrinsics.checkNotNullExpressionValue(formatFileSize, "formatFileSize(...)");
            viewHolder.timeText.setText(formatFileSize);
            viewHolder.timeText.setVisibility(0);
            return;
        }
        viewHolder.timeText.setVisibility(8);
    }

    protected final void bindText(MessageViewHolder viewHolder, String text) {
        Intrinsics.checkNotNullParameter(viewHolder, "<this>");
        // Null or whitespace-only text, for example "  ", clears the sender line and hides it. Any
        // other text is shown as given.
        if (text == null || StringsKt.isBlank(text)) {
            viewHolder.senderName.setText("");
            viewHolder.senderName.setVisibility(8);
        } else {
            viewHolder.senderName.setText(text);
            viewHolder.senderName.setVisibility(0);
        }
    }

    public void onBindExtra(MessageViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    public final CardPreviewListener getPreview(MessageViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The listener lives on the holder and is created on first use. Later calls reuse it, so
        // it keeps the padding of whichever delegate created it first.
        if (viewHolder.previewListener == null) {
            viewHolder.previewListener = new CardPreviewListener(viewHolder, this.padding);
        }
        CardPreviewListener cardPreviewListener = viewHolder.previewListener;
        Intrinsics.checkNotNull(cardPreviewListener);
        return cardPreviewListener;
    }
}
