package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData.Preferences].
 */
internal class ProjectsAccountResponseData_PreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData.Preferences>() {
    /**
     * Only these three keys are matched; selectName yields -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemCommentsSortOrder",
        "messageThreadSort", "showOnlyMyEvents")

    /**
     * This has the same declared type as a non-null String adapter; null handling comes from the
     * adapter assigned.
     */
    private var nullableStringAdapter: JsonAdapter<String>? = null

    private var booleanAdapter: JsonAdapter<Boolean>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponseData.Preferences)"
    }
}
