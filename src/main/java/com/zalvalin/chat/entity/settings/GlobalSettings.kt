/*
 * Pairs a user id with whether email notifications are enabled.
 */
package com.zalvalin.chat.entity.settings

import androidx.annotation.Keep
import app.paging2.AccountMarker

@Keep
data class GlobalSettings(
        val userId: Long,
        val emailNotificationsEnabled: Boolean
) : AccountMarker
