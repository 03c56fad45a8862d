/*
 * Contract for a nullable email notification setting string, also an AccountMarker.
 */
package com.zalvalin.chat.data.access.settings.payload

import androidx.annotation.Keep
import app.paging2.AccountMarker

@Keep
interface GlobalSettingsPayload : AccountMarker {
    val emailNotifications: String?
}
