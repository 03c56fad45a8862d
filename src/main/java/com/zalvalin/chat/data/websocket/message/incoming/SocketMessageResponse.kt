/*
 * Extends MessageResponse for socket messages, adding a mutable isImportant flag defaulting to
 * false. Its own parameters are reordered positionally into the parent constructor, with two
 * parent arguments fixed to null and one to false, so edits must track MessageResponse's parameter
 * order.
 */
package com.zalvalin.chat.data.websocket.message.incoming

import androidx.annotation.Keep
import com.zalvalin.chat.data.api.messages.response.MessageAttachmentResponse
import com.zalvalin.chat.data.api.messages.response.MessageResponse
import com.zalvalin.chat.data.api.messages.response.ReactionCountResponse

@Keep
class SocketMessageResponse(
        id: Long,
        roomId: Long,
        body: String,
        type: String?,
        editedAt: String?,
        createdAt: String,
        file: MessageAttachmentResponse?,
        status: String,
        var isImportant: Boolean = false,
        author: MessageResponse.MessageAuthorResponse,
        messageStarUpdatedAt: String?,
        reactions: List<ReactionCountResponse>?
) : MessageResponse(id, roomId, body, status, file, createdAt, editedAt, author, null, null, type, false, messageStarUpdatedAt, reactions)
