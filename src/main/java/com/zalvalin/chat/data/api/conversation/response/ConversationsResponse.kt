/*
 * Carries one page of conversations, and passes the optional paging metadata to
 * ChatPaginatedResponse instead of storing it here.
 */
package com.zalvalin.chat.data.api.conversation.response

import androidx.annotation.Keep
import com.zalvalin.chat.data.api.ChatPaginatedResponse
import com.zalvalin.data.api.network.response.meta.MetaPageData

@Keep
class ConversationsResponse(
    val conversations: List<ConversationResponse>,
    meta: MetaPageData?
): ChatPaginatedResponse(meta)
