/*
 * Holds a user's comment and reply sort orders, event filter choice and text format, all of them
 * required.
 */
package com.zalvalin.launchpad.entity.account.application.projects

import model.ApplicationData
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserPreferences(
    val commentsSortOrder: String,
    val repliesSortOrder: String,
    val showOnlyMyEvents: Boolean,
    val textFormat: String
) : ApplicationData
