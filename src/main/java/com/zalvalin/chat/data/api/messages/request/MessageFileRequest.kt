/*
 * The file part of a message; each of its four fields may be null.
 */
package com.zalvalin.chat.data.api.messages.request

import androidx.annotation.Keep

@Keep
data class MessageFileRequest(
    val name: String?,
    val tempId: String?,
    val contentType: String?,
    val originalFile: OriginalFileRequest?,
)
