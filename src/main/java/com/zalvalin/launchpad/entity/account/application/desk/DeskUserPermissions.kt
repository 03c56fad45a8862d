/*
 * Seven required boolean flags describing the account's roles and allowed actions.
 */
package com.zalvalin.launchpad.entity.account.application.desk

import androidx.annotation.Keep
import app.paging2.AccountMarker

@Keep
data class DeskUserPermissions(
    val isAdmin: Boolean,
    val isAppOwner: Boolean,
    val isMemberOfOwnerCompany: Boolean,
    val isPartTime: Boolean,
    val isDeskAdmin: Boolean,
    val canAddProjects: Boolean,
    val canManagePeople: Boolean,
) : AccountMarker
