/*
 * Carries an optional starred flag, which is null when it is not given.
 */
package com.zalvalin.chat.data.api.conversation.request

import androidx.annotation.Keep

@Keep
data class UserSettingsRequestPayload(
    val isStarred: Boolean?
)
