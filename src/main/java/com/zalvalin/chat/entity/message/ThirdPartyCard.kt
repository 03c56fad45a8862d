/*
 * Describes a third-party card on a message. Identity rests on messageId alone, so equals and
 * hashCode ignore every other field. The type predicates compare type to fixed strings, and
 * isEmpty can only be true for link cards.
 */
package com.zalvalin.chat.entity.message

import androidx.annotation.Keep
import app.files.MediaUris
import app.text.util.StringUtils
import java.util.Objects

@Keep
class ThirdPartyCard(
    var messageId: Long,
    val type: String,
    val title: String?,
    val providerName: String?,
    val providerUrl: String?,
    val url: String,
    val description: String?,
    val thumbnailUrl: String?,
    val html: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class match, so a subclass instance never equals a ThirdPartyCard.
        if (other == null || other::class != this::class) {
            return false
        }
        val otherCard = other as ThirdPartyCard
        return messageId == otherCard.messageId
    }

    override fun hashCode() = Objects.hash(messageId)

    // A link card lacking either a title or a description counts as empty
    fun isEmpty(): Boolean {
        return isLink() && (title == null || StringUtils.isBlank(title) ||
            description == null || StringUtils.isBlank(description))
    }

    fun isGif() = MediaUris.isGifPath(thumbnailUrl) || MediaUris.isGifPath(url)

    fun isLink() = "link" == type

    fun isPhoto() = "photo" == type

    fun isRich() = "rich" == type

    fun isVideo() = "video" == type

}
