package com.zalvalin.auth.account.application.projects.details

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.details.ProjectsLocalizationResponse].
 */
internal class ProjectsLocalizationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsLocalizationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dateFormatId", "dateFormat",
        "startOnSunday", "timeFormatId", "timeFormat", "language", "languageCode",
        "timezoneId", "timezone", "timezoneJavaRefCode", "timezoneUTCOffsetMins")

    private var longAdapter: JsonAdapter<Long>? = null

    private var stringAdapter: JsonAdapter<String>? = null

    private var booleanAdapter: JsonAdapter<Boolean>? = null

    /**
     * Only timezoneUTCOffsetMins is an Int; the three ID fields are Long.
     */
    private var intAdapter: JsonAdapter<Int>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsLocalizationResponse)"
    }
}
