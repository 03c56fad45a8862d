/*
 * One page of starred messages with optional related conversations; meta overrides
 * OffsetPaginatedResponse, carries the page data and may be null.
 */
package com.zalvalin.chat.data.api.messages.response

import androidx.annotation.Keep
import com.zalvalin.chat.data.api.conversation.response.ConversationResponse
import com.zalvalin.data.api.network.response.OffsetPaginatedResponse
import com.zalvalin.data.api.network.response.meta.MetaPageData

@Keep
class StarredMessagesResponse(
    val messages: List<MessageResponse>,
    val conversations: List<ConversationResponse>?,
    override val meta: MetaPageData?
) : OffsetPaginatedResponse
