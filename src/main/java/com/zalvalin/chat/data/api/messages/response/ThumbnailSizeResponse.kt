/*
 * Describes one thumbnail's width, height, constraint and URL as read from the response.
 */
package com.zalvalin.chat.data.api.messages.response

import androidx.annotation.Keep

@Keep
data class ThumbnailSizeResponse(
    val width: Int,
    val height: Int,
    val constraint: Int,
    val url: String
)
