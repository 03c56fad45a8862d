/*
 * Carries the finalUrl string read from an attachment response.
 */
package com.zalvalin.chat.data.api.attachment.request

import androidx.annotation.Keep

@Keep
class AttachmentFinalUrlResponse(
    val finalUrl: String
)
