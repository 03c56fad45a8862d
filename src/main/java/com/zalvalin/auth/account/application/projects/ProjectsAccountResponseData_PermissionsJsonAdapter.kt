package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData.Permissions].
 */
internal class ProjectsAccountResponseData_PermissionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData.Permissions>() {
    /**
     * Seven flags. selectName reports a match by its position here, so the order of names must
     * stay in step with the code reading them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "canAddProjects", "canManagePortfolio",
        "canAccessTemplates", "canManagePeople", "canAccessPortfolio", "canAccessCalendar",
        "viewAllTimeLogs"
    )

    /**
     * One Boolean adapter serves all seven keys.
     */
    private var booleanAdapter: JsonAdapter<Boolean>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponseData.Permissions)"
    }
}
