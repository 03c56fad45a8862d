/*
 * Shows a video card in a message row. It loads the thumbnail when there is one, shows the content
 * container with its download overlay, and fills the title and file size through the helpers in
 * DimensionDelegate.
 */
package chat.cards;

import android.content.res.Resources;

import app.cards.ChatMessageItem;
import app.cards.RichMessage;
import app.cards.VideoCard;
import app.chat.rich.BaseMessageViewHolder;
import app.chat.rich.MessageViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class LinkPreviewDelegate extends DimensionDelegate {
    public LinkPreviewDelegate(Resources resources) {
        super(resources);
        Intrinsics.checkNotNullParameter(resources, "resources");
    }

    @Override
    public void bind(BaseMessageViewHolder viewHolder, ChatMessageItem viewModel) {
        bindLinkPreview((MessageViewHolder) viewHolder, (RichMessage) viewModel);
    }

    public void bindLinkPreview(MessageViewHolder viewHolder, RichMessage viewModel) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        VideoCard videoCard = viewModel.videoCard;
        if (videoCard == null) {
            return;
        }
        // With no thumbnail, no request is made and the attachment image keeps its current
        // controller.
        if (videoCard.getThumbnailUrl() != null) {
            // A null second argument means only one image request is built.
            getPreview(viewHolder).bindPreview(videoCard.getThumbnailUrl(), null);
        }
        viewHolder.contentContainer.setVisibility(0);
        // The download overlay is shown for video cards; ImageDelegate hides it for photos.
        viewHolder.downloadOverlay.setVisibility(0);
        bindText(viewHolder, videoCard.getTitle());
        bindFileSize(viewHolder, videoCard);
    }
}
