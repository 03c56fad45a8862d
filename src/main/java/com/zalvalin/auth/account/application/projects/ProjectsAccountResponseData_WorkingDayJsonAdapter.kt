package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData.WorkingDay].
 */
internal class ProjectsAccountResponseData_WorkingDayJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData.WorkingDay>() {
    /**
     * selectName returns positions 0 to 3 for these keys and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime",
        "timezone", "taskHours")

    private var nullableStringAdapter: JsonAdapter<String>? = null

    private var nullableFloatAdapter: JsonAdapter<Float>? = null

    /**
     * Label shown when this adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponseData.WorkingDay)"
    }
}
