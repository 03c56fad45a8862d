/*
 * Carries the email notifications setting, kept as a plain string.
 */
package com.zalvalin.chat.data.api.settings.response

import androidx.annotation.Keep

@Keep
data class GlobalSettingsResponse(
    val emailNotifications: String
)
