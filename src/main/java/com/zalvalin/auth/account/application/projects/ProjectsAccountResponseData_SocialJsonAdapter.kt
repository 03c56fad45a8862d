package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData.Social].
 */
internal class ProjectsAccountResponseData_SocialJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData.Social>() {
    /**
     * Five keys, all strings. selectName returns a key's position here, so the order carries
     * meaning.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("twitter", "website",
        "facebook", "linkedin", "googleplus")

    /**
     * The one adapter used for all five values.
     */
    private var stringAdapter: JsonAdapter<String>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponseData.Social)"
    }
}
