package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData.WorkingHours].
 */
internal class ProjectsAccountResponseData_WorkingHoursJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData.WorkingHours>() {
    /**
     * Sunday comes first, so selectName returns 0 for "sunday" and 6 for "saturday".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sunday", "monday",
        "tuesday", "wednesday", "thursday", "friday", "saturday")

    /**
     * One WorkingDay adapter is shared by all seven day keys.
     */
    private var nullableWorkingDayAdapter: JsonAdapter<ProjectsAccountResponseData.WorkingDay>? =
        null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponseData.WorkingHours)"
    }
}
