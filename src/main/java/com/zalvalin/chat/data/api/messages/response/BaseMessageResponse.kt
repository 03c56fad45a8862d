/*
 * Generic base for message payloads returned by the server; the author type is a parameter, so
 * each subclass picks its author shape, while nullable fields such as file and editedAt may hold
 * null.
 */
package com.zalvalin.chat.data.api.messages.response

import androidx.annotation.Keep

@Keep
open class BaseMessageResponse<T>(
    val id: Long,
    val roomId: Long,
    val body: String,
    val author: T,
    val status: String,
    val file: MessageAttachmentResponse?,
    val createdAt: String,
    val editedAt: String?,
    val thirdPartyCards: List<ThirdPartyCardResponse>?,
    val userReactionId: Long?,
    val type: String?,
    val isStarred: Boolean,
    val messageStarUpdatedAt: String?,
    val reactions: List<ReactionCountResponse>?
)
