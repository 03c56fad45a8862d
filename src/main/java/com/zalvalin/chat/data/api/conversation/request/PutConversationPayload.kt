/*
 * Wraps a ConversationPayload; each subclass decides which of its fields are filled.
 */
package com.zalvalin.chat.data.api.conversation.request

import androidx.annotation.Keep

@Keep
sealed class PutConversationPayload(
    val conversation: ConversationPayload
)
