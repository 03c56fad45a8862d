/*
 * Describes a file attached to a message: name, url, size in bytes, content type, dimensions and
 * thumbnails.
 */
package com.zalvalin.chat.data.api.messages.response

import androidx.annotation.Keep

@Keep
data class MessageAttachmentResponse(
    val id: Long,
    val name: String,
    val url: String,
    val bytes: Long,
    val contentType: String,
    val width: Long,
    val height: Long,
    val thumbnails: ThumbnailSizesResponse
)
