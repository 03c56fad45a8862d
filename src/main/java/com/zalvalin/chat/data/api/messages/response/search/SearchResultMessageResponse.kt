/*
 * Models one message search hit. The ordinary message fields are passed unchanged to
 * BaseMessageResponse, which is typed with a search-specific author. On top of those, a hit
 * carries the conversation the message belongs to and optional highlight fragments.
 */
package com.zalvalin.chat.data.api.messages.response.search

import androidx.annotation.Keep
import com.zalvalin.chat.data.api.messages.response.BaseMessageResponse
import com.zalvalin.chat.data.api.messages.response.MessageAttachmentResponse
import com.zalvalin.chat.data.api.messages.response.MessageResponse
import com.zalvalin.chat.data.api.messages.response.ReactionCountResponse
import com.zalvalin.chat.data.api.messages.response.ThirdPartyCardResponse

@Keep
internal class SearchResultMessageResponse(
    id: Long,
    roomId: Long,
    body: String,
    status: String,
    file: MessageAttachmentResponse?,
    createdAt: String,
    editedAt: String?,
    thirdPartyCards: List<ThirdPartyCardResponse>?,
    userReactionId: Long?,
    type: String?,
    isStarred: Boolean,
    reactions: List<ReactionCountResponse>?,
    messageStarUpdatedAt: String?,
    author: SearchMessageAuthorResponse,
    val conversation: ConversationInfoResponse,
    val highlight: HighlightResponse?
) : BaseMessageResponse<SearchResultMessageResponse.SearchMessageAuthorResponse>(
    id = id,
    roomId = roomId,
    body = body,
    author = author,
    status = status,
    file = file,
    createdAt = createdAt,
    editedAt = editedAt,
    thirdPartyCards = thirdPartyCards,
    userReactionId = userReactionId,
    type = type,
    isStarred = isStarred,
    messageStarUpdatedAt = messageStarUpdatedAt,
    reactions = reactions
) {

    /**
     * Extends the plain message author with a handle and a nullable direct-chat flag. The five
     * shared fields go unchanged to MessageResponse.MessageAuthorResponse.
     */
    @Keep
    internal class SearchMessageAuthorResponse(
        id: Long,
        type: String,
        status: String,
        fullName: String,
        avatar: String,
        val handle: String,
        val isCurrentUserAllowedToChatDirectly: Boolean?
    ) : MessageResponse.MessageAuthorResponse(id, type, status, fullName, avatar)

    /**
     * Identifies the conversation holding the hit. title may be null, but titleToDisplay is
     * declared non-null.
     */
    @Keep
    internal data class ConversationInfoResponse(
        val id: Long,
        val title: String?,
        val titleToDisplay: String,
        val type: String
    )

    /**
     * Holds matched fragments for the message body and for the file name. Either list may be null,
     * so callers must check both before reading them.
     */
    @Keep
    internal class HighlightResponse(
        val body: List<String>?,
        val fileName: List<String>?
    )
}
