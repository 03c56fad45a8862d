/*
 * Holds a photo's URL, optional thumbnail and title, byte size and pixel dimensions, and builds
 * one from a chat attachment. Equality, hashing and the string form cover all six properties.
 * Bytes, width and height default to -1.
 */
package app.cards

import com.zalvalin.chat.entity.message.Attachment

class PhotoCard @JvmOverloads constructor(
    val url: String,
    val thumbnailUrl: String? = null,
    val title: String?,
    override val bytes: Long = -1L,
    private val width: Int = -1,
    private val height: Int = -1
) : MediaCard(url, title, thumbnailUrl, bytes) {

    fun getHeight(): Int {
        return height
    }

    fun getWidth(): Int {
        return width
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoCard) return false
        if (url != other.url) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (title != other.title) return false
        if (bytes != other.bytes) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    /**
     * Combines the same fields in the same order as equals, using the usual multiply-by-31 scheme,
     * so equal cards hash equally.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + bytes.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "PhotoCard(url=$url, thumbnailUrl=$thumbnailUrl, title=$title, bytes=$bytes, width=$width, height=$height)"
    }

    companion object {
        /**
         * Uses the largest thumbnail's URL and dimensions when there is one. Otherwise the
         * thumbnail URL falls back to the attachment URL, and width and height stay -1.
         */
        fun fromAttachment(attachment: Attachment): PhotoCard {
            val thumbnail = attachment.largestThumbnail
            var width = -1
            var height = -1
            var thumbUrl = attachment.url
            if (thumbnail != null) {
                width = thumbnail.width
                height = thumbnail.height
                thumbUrl = thumbnail.url
            }
            return PhotoCard(attachment.url, thumbUrl, attachment.name, attachment.bytes, width, height)
        }
    }
}
