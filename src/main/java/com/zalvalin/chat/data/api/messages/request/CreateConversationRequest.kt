/*
 * Builds the payload for creating a conversation. The from factory puts the text into a
 * MessageData and, when a ConversationRef is given, adds a MessageFileRequest built from it. Both
 * handles and people may be null.
 */
package com.zalvalin.chat.data.api.messages.request

import androidx.annotation.Keep
import app.conversationcounts.ref.ConversationRef

@Keep
data class CreateConversationRequest(
    val type: String,

    val handles: List<String>?,

    val people: List<Long>?,

    val message: MessageData
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun from(
            type: String,
            message: String,
            people: List<Long>?,
            handles: List<String>?,
            ref: ConversationRef? = null,
        ): CreateConversationRequest {
            val messageData = MessageData(
                body = message,
                file = ref.toFileRequest()
            )
            return CreateConversationRequest(
                type = type,
                handles = handles,
                people = people,
                message = messageData
            )
        }

        /** Builds the file part of the message, or null when nothing is attached. */
        private fun ConversationRef?.toFileRequest(): MessageFileRequest? =
            this?.let {
                // The ref's tempId fills both tempId and originalFile.key, and its title is sent
                // as contentType.
                MessageFileRequest(
                    name = it.source.name,
                    tempId = it.tempId,
                    contentType = it.title,
                    originalFile = OriginalFileRequest(
                        key = it.tempId
                    )
                )
            }
    }

    @Keep
    data class Room(
        val message: MessageData,
        val people: List<Long>?,
        val handles: List<String>?
    )
}
