/*
 * Describes one conversation as received from the chat API, with nested types for its avatar, each
 * listed person's activity and an optional project. Nullable fields, such as title, latestMessage
 * and project, may arrive as null.
 */
package com.zalvalin.chat.data.api.conversation.response

import androidx.annotation.Keep
import com.zalvalin.chat.data.api.messages.response.MessageResponse

/**
 * Kept from code shrinking so the class and field names stay intact.
 */
@Keep
data class ConversationResponse(
    val id : Long,
    val title : String?,
    val description : String?,
    val status : String,
    val lastActivityAt : String,
    val lastViewedMessageId : Long,
    val updatedAt : String?,
    val creatorId : Long,
    val createdAt : String,
    val type : String,
    val isDefault : Boolean,
    val isStarred : Boolean,
    val starredOrder : Long?,
    val avatar : ConversationAvatarResponse,
    val messageIdHistoryStartsAfter : Long?,
    val people : List<PersonConversationDataResponse>,
    val latestMessage : MessageResponse?,
    val project : ProjectResponse?
) {
    /**
     * Only icon may be null here, while color and url are always set.
     */
    @Keep
    data class ConversationAvatarResponse(
        val icon : String?,
        val color : String,
        val url : String
    )

    /**
     * Each entry in people pairs a person id with that person's last activity time and whether
     * they have sent a message.
     */
    @Keep
    data class PersonConversationDataResponse(
        val id : Long,
        val lastActivityAt : String?,
        val hasSentMessage : Boolean
    )

    @Keep
    data class ProjectResponse(
        val id : Long
    )
}
