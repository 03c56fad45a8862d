/*
 * Maps one day's working schedule, ProjectsAccountResponseData.WorkingDay, to and from JSON. All
 * four fields are optional, so fromJson has no missing-property or unexpected-null checks, and an
 * absent or null value simply stays null. The JSON key taskHours is read into, and written from,
 * the Kotlin property hours.
 */
package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData.WorkingDay].
 */
internal class ProjectsAccountResponseData_WorkingDayJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData.WorkingDay>() {
    /**
     * Index 3, taskHours, is stored in the local hours rather than under a matching name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime",
        "timezone", "taskHours")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet())

    /**
     * Uses the boxed Float type, matching the nullable hours value it fills.
     */
    private val nullableFloatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaObjectType, emptySet())

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponseData.WorkingDay)"
    }

    override fun fromJson(reader: JsonReader): ProjectsAccountResponseData.WorkingDay {
        var startTime: String? = null
        var endTime: String? = null
        var timezone: String? = null
        var hours: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> startTime = nullableStringAdapter.fromJson(reader)
                1 -> endTime = nullableStringAdapter.fromJson(reader)
                2 -> timezone = nullableStringAdapter.fromJson(reader)
                // A taskHours of 7.5, for example, becomes hours = 7.5f.
                3 -> hours = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only startTime yields endTime, timezone and hours all
        // null.
        return ProjectsAccountResponseData.WorkingDay(
            startTime = startTime,
            endTime = endTime,
            timezone = timezone,
            hours = hours,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProjectsAccountResponseData.WorkingDay?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        nullableStringAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        nullableStringAdapter.toJson(writer, value.endTime)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timezone)
        writer.name("taskHours")
        // The value is written back under taskHours, not hours, so a read-then-write round trip
        // keeps the JSON key name.
        nullableFloatAdapter.toJson(writer, value.hours)
        writer.endObject()
    }
}
