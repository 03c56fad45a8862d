/*
 * Shows a third-party card's thumbnail preview in a message row only when the card has a thumbnail
 * and the message has no media URL. It shows the download overlay only for one provider URL. bind
 * casts to MessageViewHolder and RichMessage, so it must only receive those types. When the check
 * fails, the holder's views are left as they were.
 */
package chat.cards

import android.content.res.Resources
import android.view.View
import app.cards.ChatMessageItem
import app.cards.RichMessage
import app.chat.rich.BaseMessageViewHolder
import app.chat.rich.MessageViewHolder
import com.zalvalin.chat.entity.message.ThirdPartyCard

/**
 * Binds a third-party url card to the view holder.
 */
internal class ThirdPartyCardBinder(resources: Resources) : DimensionDelegate(resources) {

    override fun bind(holder: BaseMessageViewHolder, item: ChatMessageItem) {
        bindCard(holder as MessageViewHolder, item as RichMessage)
    }

    fun bindCard(viewHolder: MessageViewHolder, viewModel: RichMessage) {
        val card = viewModel.thirdPartyCard

        if (shouldShowCard(viewModel, card)) {
            // Both !! operators hold because shouldShowCard already checked the card and its
            // thumbnailUrl for null.
            val thumbnailUrl = card!!.thumbnailUrl!!

            getPreview(viewHolder).bindPreview(thumbnailUrl, null)
            viewHolder.contentContainer.visibility = View.VISIBLE
            updateProviderVisibility(viewHolder.downloadOverlay, card.providerUrl)
        }
    }

    private fun updateProviderVisibility(view: View, url: String?) {
        if (url == PROVIDER_SPOTIFY) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    fun shouldShowCard(viewModel: RichMessage, card: ThirdPartyCard?): Boolean {
        return card?.thumbnailUrl != null && hasNoMediaUrl(viewModel)
    }

    companion object {
        private const val PROVIDER_SPOTIFY = "https://www.spotify.com"

        private fun hasNoMediaUrl(viewModel: RichMessage): Boolean {
            val mediaCard = viewModel.mediaCard
            return mediaCard?.url == null
        }
    }
}
