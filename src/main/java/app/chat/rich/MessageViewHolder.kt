/*
 * Binds the views of a rich chat message row and sizes its attachment preview. Every child is
 * looked up once in the constructor, most through nested containers, so the layout needs each of
 * those ids except the optional reaction container. The sizing logic sits in a companion function
 * that takes the views as arguments, and bindPreviewSize feeds it this holder's own preview views.
 */
package app.chat.rich

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.cards.RichMessage
import com.zalvalin.chat.R
import com.zalvalin.chat.ui.ChatImageView
import kotlin.math.ceil
import app.util.IntComparisons

open class MessageViewHolder(
    itemView: View
) : BaseMessageViewHolder(itemView) {

    @JvmField
    val contentContainer: ViewGroup = itemView.findViewById(R.id.content_container)
    /**
     * Searched inside contentContainer, not itemView, so the id must sit under it; the preview and
     * quote children below follow the same rule with their own containers.
     */
    @JvmField
    val senderName: TextView = contentContainer.findViewById(R.id.text_sender_name)
    @JvmField
    val timeText: TextView = contentContainer.findViewById(R.id.text_time)
    @JvmField
    val previewContainer: ViewGroup = contentContainer.findViewById(R.id.preview_container)
    @JvmField
    val attachmentImage: ChatImageView = previewContainer.findViewById(R.id.attachment_image)
    @JvmField
    val progressBar: ProgressBar = previewContainer.findViewById(R.id.progress_bar)
    @JvmField
    val downloadOverlay: View = previewContainer.findViewById(R.id.download_overlay)
    @JvmField
    val quoteContainer: ViewGroup = itemView.findViewById(R.id.quote_container)
    @JvmField
    val quoteAuthor: TextView = quoteContainer.findViewById(R.id.quote_author)
    @JvmField
    val quoteText: TextView = quoteContainer.findViewById(R.id.quote_text)
    @JvmField
    val footerContainer: ViewGroup = itemView.findViewById(R.id.footer_container)
    @JvmField
    val statusIcon: ImageView = itemView.findViewById(R.id.status_icon)
    @JvmField
    val statusLabel: TextView = itemView.findViewById(R.id.status_label)
    @JvmField
    val statusTimeLabel: TextView = itemView.findViewById(R.id.status_time_label)
    @JvmField
    val dayOfWeek: TextView = itemView.findViewById(R.id.text_day_of_week)

    /**
     * Null when the inflated layout has no reaction_container, so callers must allow for rows
     * without reactions.
     */
    @JvmField
    val reactions: ReactionCountersHolder? = itemView
        .findViewById<ViewGroup?>(R.id.reaction_container)
        ?.let { ReactionCountersHolder(it) }

    /**
     * Casts on each access, so binding an item that is not a RichMessage throws
     * ClassCastException.
     */
    override val message: RichMessage
        get() = item as RichMessage

    /**
     * Both views must already carry FrameLayout.LayoutParams or the casts throw; the params are
     * set back so the views apply the new sizes.
     */
    fun setImageHeight(height: Int) {
        val cardLayoutParams = previewContainer.layoutParams as FrameLayout.LayoutParams
        val imageLayoutParams = attachmentImage.layoutParams as FrameLayout.LayoutParams

        cardLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        imageLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        imageLayoutParams.height = height

        attachmentImage.layoutParams = imageLayoutParams
        previewContainer.layoutParams = cardLayoutParams
    }

    fun bindPreviewSize(
        imageWidth: Int,
        imageHeight: Int,
        height: Int
    ) {
        applyPreviewSize(
            previewContainer = previewContainer,
            attachmentImage = attachmentImage,
            imageWidth = imageWidth,
            imageHeight = imageHeight,
            height = height
        )
    }

    companion object {

        fun applyPreviewSize(
            previewContainer: ViewGroup,
            attachmentImage: ChatImageView,
            imageWidth: Int,
            imageHeight: Int,
            height: Int
        ) {
            val cardLayoutParams = previewContainer.layoutParams as FrameLayout.LayoutParams
            val imageLayoutParams = attachmentImage.layoutParams as FrameLayout.LayoutParams

            // When IntComparisons.isGreaterOrEqual(imageWidth, imageHeight) holds, both views fill
            // the width and the aspect ratio sets the image height, e.g. 1600 by 900 gives a ratio
            // of about 1.78; the height argument is unused here.
            if (IntComparisons.isGreaterOrEqual(imageWidth, imageHeight)) {
                cardLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                imageLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                imageLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                val ratio = imageWidth.toFloat() / imageHeight
                attachmentImage.setAspectRatio(ratio)
            } else {
                // The card wraps the image, so it shrinks to the narrower width instead of
                // spanning the row.
                cardLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT

                // fixed height, width scaled to keep the image's proportions
                val scaledHeight = height
                val scaleFactor = scaledHeight.toFloat() / imageHeight
                // Rounded up so the width never falls short of the exact value: a 301 by 600 image
                // at height 450 scales by 0.75 to 225.75, giving width 226.
                val scaledWidth = ceil((imageWidth * scaleFactor).toDouble()).toInt()

                imageLayoutParams.height = scaledHeight
                imageLayoutParams.width = scaledWidth
            }

            attachmentImage.layoutParams = imageLayoutParams
            previewContainer.layoutParams = cardLayoutParams
        }
    }
}
