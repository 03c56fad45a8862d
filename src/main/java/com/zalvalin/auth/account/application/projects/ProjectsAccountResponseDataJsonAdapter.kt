package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.zalvalin.auth.account.application.projects.details.ProjectsLocalizationResponse

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData].
 */
internal class ProjectsAccountResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData>() {
    /**
     * Thirty names. JsonReader.selectName returns a match's position in this list, so reordering
     * or inserting entries shifts the index of every later name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "userName", "emailAddress", "deleted", "title", "firstName", "lastName",
            "avatarUrl", "companyId", "companyName", "createdAt", "lastLogin",
            "userInvitedDate", "lastChangedOn", "twoFactorAuthEnabled", "localization",
            "preferences", "textFormat", "userInvitedStatus", "userType",
            "administrator", "siteOwner", "inOwnerCompany", "hasAccessToNewProjects",
            "hasFeatureUpdates", "hasDeskAccount", "permissions", "profile",
            "lengthOfDay", "workingHours"
        )

    private var permissionsAdapter: JsonAdapter<ProjectsAccountResponseData.Permissions>? = null

    private var intAdapter: JsonAdapter<Int>? = null

    private var stringAdapter: JsonAdapter<String>? = null

    private var booleanAdapter: JsonAdapter<Boolean>? = null

    private var projectsLocalizationResponseAdapter: JsonAdapter<ProjectsLocalizationResponse>? = null

    private var nullablePreferencesAdapter: JsonAdapter<ProjectsAccountResponseData.Preferences>? = null

    /**
     * This has the same declared type as stringAdapter; any difference in how JSON null is treated
     * comes from the adapter assigned, not from this type.
     */
    private var nullableStringAdapter: JsonAdapter<String>? = null

    private var nullableWorkingHoursAdapter: JsonAdapter<ProjectsAccountResponseData.WorkingHours>? = null

    private var floatAdapter: JsonAdapter<Float>? = null

    /**
     * Fixed label naming the target type, shown wherever this adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ProjectsAccountResponseData)"
}
