package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponse].
 */
 class ProjectsAccountResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponse>() {
    /**
     * "person" is the only key matched, at index 0; any other top-level name gets -1 from
     * selectName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("person")

    private var projectsAccountResponseDataAdapter: JsonAdapter<ProjectsAccountResponseData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponse)"
    }
}
