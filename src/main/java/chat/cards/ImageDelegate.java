/*
 * Shows a photo card in a message row. It sizes the preview area, reveals the content container
 * with a progress bar, loads the thumbnail (or the full image when there is no thumbnail), then
 * fills the title and file size. When a message has no photo and no cards at all, the image
 * controller is removed.
 */
package chat.cards;

import android.content.res.Resources;

import app.cards.ChatMessageItem;
import app.cards.PhotoCard;
import app.cards.RichMessage;
import app.chat.rich.BaseMessageViewHolder;
import app.chat.rich.MessageViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ImageDelegate extends DimensionDelegate {
    /**
     * Read from the same dimension resource as the parent's padding, but with getDimension
     * truncated by the cast instead of getDimensionPixelSize's rounding.
     */
    private final int imageSize;

    public ImageDelegate(Resources resources) {
        super(resources);
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.imageSize = (int) resources.getDimension(2131166114);
    }

    private final void bindPreviewImage(MessageViewHolder messageViewHolder, PhotoCard photoCard) {
        // The row is sized before loading starts, and the progress bar stays visible until
        // CardPreviewListener hides it.
        bindSize(messageViewHolder, photoCard);
        messageViewHolder.contentContainer.setVisibility(0);
        messageViewHolder.downloadOverlay.setVisibility(8);
        messageViewHolder.progressBar.setVisibility(0);
        bindImageUrl(messageViewHolder, photoCard);
    }

    private final void bindImageUrl(MessageViewHolder messageViewHolder, PhotoCard photoCard) {
        // Falls back to the full URL when there is no thumbnail. Either way the second argument is
        // null or equal to the first, so bindPreview adds no low-resolution request from this
        // call.
        String thumbnailUrl = photoCard.getThumbnailUrl();
        if (thumbnailUrl == null) {
            thumbnailUrl = photoCard.getUrl();
        }
        getPreview(messageViewHolder).bindPreview(thumbnailUrl, photoCard.getThumbnailUrl());
    }

    private final void bindSize(MessageViewHolder messageViewHolder, PhotoCard photoCard) {
        int width = photoCard.getWidth();
        int height = photoCard.getHeight();
        // If either dimension is -1 (unknown), a fixed height is used. Otherwise the real width
        // and height are sized within imageSize.
        if (width == -1 || height == -1) {
            messageViewHolder.setImageHeight(this.imageSize);
        } else {
            messageViewHolder.bindPreviewSize(width, height, this.imageSize);
        }
    }

    @Override
    public void bind(BaseMessageViewHolder viewHolder, ChatMessageItem viewModel) {
        bindImage((MessageViewHolder) viewHolder, (RichMessage) viewModel);
    }

    public void bindImage(MessageViewHolder viewHolder, RichMessage viewModel) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        PhotoCard photoCard = viewModel.mediaCard;
        if (photoCard != null) {
            String title = photoCard.getTitle();
            bindPreviewImage(viewHolder, photoCard);
            bindText(viewHolder, title);
            bindFileSize(viewHolder, photoCard);
        } else if (!viewModel.hasCards()) {
            viewHolder.attachmentImage.setController(null);
        }
    }
}
