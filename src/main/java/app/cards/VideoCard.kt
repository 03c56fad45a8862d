/*
 * Holds a video's URL, title, description, thumbnail, MIME type, embed HTML, byte size and
 * native-attachment flag, and builds one from a chat attachment. Equality, hashing and the string
 * form cover all eight properties, so two cards match only when every field matches.
 */
package app.cards

import com.zalvalin.chat.entity.message.Attachment

/**
 * @property isAttachment True if this card is displaying an actual native attachment, false if this card is
 *   displaying an external video URL
 */
class VideoCard @JvmOverloads constructor(
    val url: String,
    val title: String?,
    private val description: String? = null,
    val thumbnailUrl: String? = null,
    val mimeType: String = "video",
    private val html: String? = null,
    override val bytes: Long = -1L,
    /**
     * True if this card is displaying an actual native [Attachment], false if
     * this card is displaying an external video URL
     */
    val isAttachment: Boolean = false
) : MediaCard(url, title, thumbnailUrl, bytes) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoCard) return false
        if (url != other.url) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (mimeType != other.mimeType) return false
        if (html != other.html) return false
        if (bytes != other.bytes) return false
        if (isAttachment != other.isAttachment) return false
        return true
    }

    /**
     * Hashes the same fields, in the same order, that equals compares, including the Boolean flag.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + (html?.hashCode() ?: 0)
        result = 31 * result + bytes.hashCode()
        result = 31 * result + isAttachment.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoCard(url=$url, title=$title, description=$description, thumbnailUrl=$thumbnailUrl, mimeType=$mimeType, html=$html, bytes=$bytes, isAttachment=$isAttachment)"
    }

    companion object {
        /**
         * Always marks the card as an attachment and reuses the attachment name as both title and
         * description. The MIME type comes from the attachment's content type instead of the
         * "video" default, and html stays null.
         */
        fun fromAttachment(attachment: Attachment): VideoCard {
            // Falls back to the attachment URL itself when there is no largest thumbnail.
            var thumbUrl = attachment.url
            val largestThumbnail = attachment.largestThumbnail
            if (largestThumbnail != null) {
                thumbUrl = largestThumbnail.url
            }
            return VideoCard(
                url = attachment.url,
                title = attachment.name,
                description = attachment.name,
                thumbnailUrl = thumbUrl,
                mimeType = attachment.contentType,
                bytes = attachment.bytes,
                isAttachment = true
            )
        }
    }
}
