/*
 * Wraps a GlobalSettingsPayload in a single settings field for a request.
 */
package com.zalvalin.chat.data.api.settings.request

import androidx.annotation.Keep
import com.zalvalin.chat.data.access.settings.payload.GlobalSettingsPayload

@Keep
data class GlobalSettingsRequest(
    val settings: GlobalSettingsPayload
)
