/*
 * Holds a single non-null key string for the original file.
 */
package com.zalvalin.chat.data.api.messages.request

import androidx.annotation.Keep

@Keep
data class OriginalFileRequest(
    val key: String
)
