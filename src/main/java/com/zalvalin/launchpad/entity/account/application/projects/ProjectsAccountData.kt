/*
 * Holds one account's data for the projects application. createdAt and permissions are required,
 * while the login, change and invite dates, localization settings and preferences may be null.
 */
package com.zalvalin.launchpad.entity.account.application.projects

import model.ApplicationData
import app.paging2.AccountMarker
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProjectsAccountData(
    val createdAt: String,
    val lastLogin: String?,
    val lastChangedOn: String?,
    val invitedDate: String?,
    val localizationSettings: ProjectsLocalizationSettings?,
    val permissions: UserPermissions,
    val preferences: UserPreferences?
) : ApplicationData, AccountMarker
