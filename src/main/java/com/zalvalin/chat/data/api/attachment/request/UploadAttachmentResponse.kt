/*
 * Carries the temporary id read from an attachment upload response.
 */
package com.zalvalin.chat.data.api.attachment.request

import androidx.annotation.Keep

@Keep
data class UploadAttachmentResponse(
    val tempId: String
)
