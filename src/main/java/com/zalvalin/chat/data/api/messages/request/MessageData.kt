/*
 * Message text plus an optional file part; a null file means no attachment.
 */
package com.zalvalin.chat.data.api.messages.request

import androidx.annotation.Keep

@Keep
data class MessageData(
    val body: String,
    val file: MessageFileRequest?
)
