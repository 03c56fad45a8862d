/*
 * Concrete message payload that fixes the author type of BaseMessageResponse to the nested
 * MessageAuthorResponse and passes every constructor argument to the base class, adding no fields
 * of its own. The author parameter is eighth here but fourth in the base call, so reordering
 * either list must keep the positions matched. Both classes are open, and @Keep stops code
 * shrinking from removing or renaming them.
 */
package com.zalvalin.chat.data.api.messages.response

import androidx.annotation.Keep

@Keep
open class MessageResponse(
    id: Long,
    roomId: Long,
    body: String,
    status: String,
    file: MessageAttachmentResponse?,
    createdAt: String,
    editedAt: String?,
    author: MessageResponse.MessageAuthorResponse,
    thirdPartyCards: List<ThirdPartyCardResponse>?,
    userReactionId: Long?,
    type: String?,
    isStarred: Boolean,
    messageStarUpdatedAt: String?,
    reactions: List<ReactionCountResponse>?
) : BaseMessageResponse<MessageResponse.MessageAuthorResponse>(
    id,
    roomId,
    body,
    author,
    status,
    file,
    createdAt,
    editedAt,
    thirdPartyCards,
    userReactionId,
    type,
    isStarred,
    messageStarUpdatedAt,
    reactions
) {

    @Keep
    open class MessageAuthorResponse(
        val id: Long,
        val type: String,
        val status: String,
        val fullName: String,
        val avatar: String
    )
}
