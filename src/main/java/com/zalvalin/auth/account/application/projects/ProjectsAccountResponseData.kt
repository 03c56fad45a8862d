/*
 * Describes the projects account data as plain Kotlin classes, with nested classes for
 * permissions, per-day working hours, preferences and social links. Nullable properties, such as
 * avatarUrl, lastLogin and each day of workingHours, may hold null; the others may not. @Keep
 * stops code shrinking from removing or renaming these classes and their members.
 */
package com.zalvalin.auth.account.application.projects

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.zalvalin.auth.account.application.projects.details.ProjectsLocalizationResponse
import com.zalvalin.launchpad.entity.account.model.ProjectsAccountType

@Keep
class ProjectsAccountResponseData(
    val id: Int,
    val userName: String,
    val emailAddress: String,
    val deleted: Boolean,
    val title: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String?,
    val companyId: Int,
    val companyName: String,
    val createdAt: String,
    val lastLogin: String?,
    val userInvitedDate: String?,
    val lastChangedOn: String?,
    val twoFactorAuthEnabled: Boolean,
    val localization: ProjectsLocalizationResponse,
    val preferences: Preferences?,
    val textFormat: String,
    val userInvitedStatus: String?,
    @ProjectsAccountType
    val userType: String?,
    val administrator: Boolean,
    val siteOwner: Boolean,
    val inOwnerCompany: Boolean,
    val hasAccessToNewProjects: Boolean,
    val hasFeatureUpdates: Boolean,
    val hasDeskAccount: Boolean,
    val permissions: Permissions,
    val profile: String,
    val lengthOfDay: Float,
    val workingHours: WorkingHours?,
) {

    @Keep
    class Permissions(
        val canAddProjects: Boolean,
        val canManagePortfolio: Boolean,
        val canAccessTemplates: Boolean,
        val canManagePeople: Boolean,
        val canAccessPortfolio: Boolean,
        val canAccessCalendar: Boolean,
        val viewAllTimeLogs: Boolean,
    )

    /**
     * Each day may be null on its own, so a week with hours only on weekdays can leave sunday and
     * saturday null. As a data class it compares by value, unlike the plain Permissions class.
     */
    @Keep
    data class WorkingHours(
        val sunday: WorkingDay?,
        val monday: WorkingDay?,
        val tuesday: WorkingDay?,
        val wednesday: WorkingDay?,
        val thursday: WorkingDay?,
        val friday: WorkingDay?,
        val saturday: WorkingDay?,
    )

    @Keep
    data class WorkingDay(
        val startTime: String?,
        val endTime: String?,
        val timezone: String?,
        @Json(name = "taskHours")
        val hours: Float?,
    )

    @Keep
    class Social(
        val twitter: String,
        val website: String,
        val facebook: String,
        val linkedin: String,
        val googleplus: String,
    )

    @Keep
    data class Preferences(
        val itemCommentsSortOrder: String?,
        val messageThreadSort: String?,
        val showOnlyMyEvents: Boolean,
    )
}
