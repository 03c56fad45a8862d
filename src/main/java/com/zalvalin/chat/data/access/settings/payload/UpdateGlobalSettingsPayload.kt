package com.zalvalin.chat.data.access.settings.payload

import androidx.annotation.Keep
import base.BasePayload

/**
 * The Boolean constructor maps true to "always" and false to "never"; any other string needs the
 * primary constructor.
 */
@Keep
data class UpdateGlobalSettingsPayload
/**
 * Creates new update global settings payload with the provided [emailNotifications].
 *
 * @param emailNotifications notifications.
 */
    (override val emailNotifications: String?) : BasePayload(), GlobalSettingsPayload {

    /**
     * Creates new update global settings payload with the provided [emailNotificationsEnabled] that
     * will be converted to [GlobalSettingsPayload.emailNotifications] values.
     *
     * @param emailNotificationsEnabled email notifications enabled.
     */
    constructor(emailNotificationsEnabled: Boolean) : this(
        if (emailNotificationsEnabled) "always"
        else "never"
    )
}
