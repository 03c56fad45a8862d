/*
 * Immutable account record with required creation time, localization and permissions, plus
 * nullable last-login, last-change and preferences, usable as AccountMarker and AccountSnapshot.
 */
package com.zalvalin.launchpad.entity.account.application.desk

import androidx.annotation.Keep
import app.paging2.AccountMarker
import session.AccountSnapshot

@Keep
data class DeskAccountData(
    val createdAt: String,
    val lastLogin: String?,
    val lastChangedOn: String?,
    val localizationSettings: DeskLocalizationSettings,
    val permissions: DeskUserPermissions,
    val preferences: DeskUserPreferences?
) : AccountMarker, AccountSnapshot
