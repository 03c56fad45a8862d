/*
 * Builds the request body for posting a reply into a room. The text goes into a message object,
 * and an optional conversation reference becomes its file part.
 */
package com.zalvalin.chat.data.api.messages.request

import androidx.annotation.Keep
import app.message2.MessageFileRequestMapper
import app.conversationcounts.ref.ConversationRef

@Keep
data class ReplyToRoomRequest(
    val message: MessageData
) {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun from(
            body: String,
            referenceMessage: ConversationRef? = null
        ): ReplyToRoomRequest {
            return ReplyToRoomRequest(
                MessageData(
                    body = body,
                    file = referenceMessage?.let {
                        MessageFileRequestMapper.toMessageFileRequest(it)
                    }
                )
            )
        }
    }
}
