/*
 * Conversation fields for a request body, each of which may be null.
 */
package com.zalvalin.chat.data.api.conversation.request

import androidx.annotation.Keep

@Keep
class ConversationPayload(
    val people: List<Long>?,
    val type: String?,
    val title: String?
)
