/*
 * Nests the user settings under a single userSettings field for a put request.
 */
package com.zalvalin.chat.data.api.conversation.request

import androidx.annotation.Keep

@Keep
data class PutUserSettingsRequest(
    val userSettings: UserSettingsRequestPayload
)
