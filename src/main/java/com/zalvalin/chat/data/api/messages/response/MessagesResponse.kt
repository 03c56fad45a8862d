/*
 * Wraps a list of messages in a single response object.
 */
package com.zalvalin.chat.data.api.messages.response

import androidx.annotation.Keep

@Keep
data class MessagesResponse(val messages: List<MessageResponse>)
