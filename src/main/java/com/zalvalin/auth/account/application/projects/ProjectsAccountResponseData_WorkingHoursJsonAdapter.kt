/*
 * Reads and writes ProjectsAccountResponseData.WorkingHours, which holds one optional WorkingDay
 * for each weekday from sunday to saturday. Each day's object goes to a null-safe WorkingDay
 * adapter, so a day that is absent or null stays null. Nothing is required, so fromJson raises no
 * property errors of its own; failures come only from the reader or from the nested adapter.
 * toJson writes the seven day keys in the same Sunday-first order as options.
 */
package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData.WorkingHours].
 */
internal class ProjectsAccountResponseData_WorkingHoursJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData.WorkingHours>() {
    /**
     * sunday is index 0 and saturday is index 6; the when branches in fromJson rely on these same
     * numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sunday", "monday",
        "tuesday", "wednesday", "thursday", "friday", "saturday")

    /**
     * nullSafe turns a JSON null for a day into null when reading. When writing, it emits null for
     * a null day, so the WorkingDay adapter's NullPointerException is never reached.
     */
    private val nullableWorkingDayAdapter: JsonAdapter<ProjectsAccountResponseData.WorkingDay> =
        ProjectsAccountResponseData_WorkingDayJsonAdapter(moshi).nullSafe()

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponseData.WorkingHours)"
    }

    /**
     * For example, an object with monday and an unknown key holiday fills monday, skips holiday
     * through the -1 branch, and leaves the other six days null.
     */
    override fun fromJson(reader: JsonReader): ProjectsAccountResponseData.WorkingHours {
        var sunday: ProjectsAccountResponseData.WorkingDay? = null
        var monday: ProjectsAccountResponseData.WorkingDay? = null
        var tuesday: ProjectsAccountResponseData.WorkingDay? = null
        var wednesday: ProjectsAccountResponseData.WorkingDay? = null
        var thursday: ProjectsAccountResponseData.WorkingDay? = null
        var friday: ProjectsAccountResponseData.WorkingDay? = null
        var saturday: ProjectsAccountResponseData.WorkingDay? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a day appears twice in the input, the last value wins.
                0 -> sunday = nullableWorkingDayAdapter.fromJson(reader)
                1 -> monday = nullableWorkingDayAdapter.fromJson(reader)
                2 -> tuesday = nullableWorkingDayAdapter.fromJson(reader)
                3 -> wednesday = nullableWorkingDayAdapter.fromJson(reader)
                4 -> thursday = nullableWorkingDayAdapter.fromJson(reader)
                5 -> friday = nullableWorkingDayAdapter.fromJson(reader)
                6 -> saturday = nullableWorkingDayAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProjectsAccountResponseData.WorkingHours(
            sunday = sunday,
            monday = monday,
            tuesday = tuesday,
            wednesday = wednesday,
            thursday = thursday,
            friday = friday,
            saturday = saturday,
        )
    }

    /**
     * Writes all seven weekday keys. For a null day, the null-safe adapter writes a null value,
     * which the writer keeps or drops according to its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ProjectsAccountResponseData.WorkingHours?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sunday")
        nullableWorkingDayAdapter.toJson(writer, value.sunday)
        writer.name("monday")
        nullableWorkingDayAdapter.toJson(writer, value.monday)
        writer.name("tuesday")
        nullableWorkingDayAdapter.toJson(writer, value.tuesday)
        writer.name("wednesday")
        nullableWorkingDayAdapter.toJson(writer, value.wednesday)
        writer.name("thursday")
        nullableWorkingDayAdapter.toJson(writer, value.thursday)
        writer.name("friday")
        nullableWorkingDayAdapter.toJson(writer, value.friday)
        writer.name("saturday")
        nullableWorkingDayAdapter.toJson(writer, value.saturday)
        writer.endObject()
    }
}
