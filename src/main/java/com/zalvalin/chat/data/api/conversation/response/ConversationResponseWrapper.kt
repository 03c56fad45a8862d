/*
 * Wraps a single ConversationResponse in a response that nests it.
 */
package com.zalvalin.chat.data.api.conversation.response

import androidx.annotation.Keep

@Keep
data class ConversationResponseWrapper(
    val conversation: ConversationResponse
)
