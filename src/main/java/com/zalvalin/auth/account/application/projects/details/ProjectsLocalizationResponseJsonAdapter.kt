/*
 * Converts ProjectsLocalizationResponse to and from JSON, treating all eleven of its fields as
 * required: three Long ids, six strings, one Boolean and one Int offset. fromJson collects each
 * key into a nullable local in any order and skips unknown keys. It throws a JsonDataException
 * naming the field for a null value during the loop, or for an absent key once the object has
 * closed. toJson writes the eleven keys in options order. ProjectsAccountResponseDataJsonAdapter
 * wraps this adapter in nullSafe for its localization property.
 */
package com.zalvalin.auth.account.application.projects.details

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.details.ProjectsLocalizationResponse].
 */
internal class ProjectsLocalizationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsLocalizationResponse>() {
    /**
     * Positions run from dateFormatId at 0 to timezoneUTCOffsetMins at 10, and the when branches
     * in fromJson use these exact indexes. Reordering this list alone would store values in the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dateFormatId", "dateFormat",
        "startOnSunday", "timeFormatId", "timeFormat", "language", "languageCode",
        "timezoneId", "timezone", "timezoneJavaRefCode", "timezoneUTCOffsetMins")

    /**
     * Shared by the three id fields, dateFormatId, timeFormatId and timezoneId. Reading them as
     * Long lets them hold values beyond the Int range.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet())

    /**
     * Shared by the six String fields, from dateFormat through timezoneJavaRefCode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet())

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet())

    /**
     * Only timezoneUTCOffsetMins uses this Int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet())

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsLocalizationResponse)"
    }

    /**
     * Every field starts as null so that an absent key can be detected after the loop. For
     * example, if both language and timezone are missing, the error names language, because the
     * constructor arguments below are checked top to bottom. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ProjectsLocalizationResponse {
        var dateFormatId: Long? = null
        var dateFormat: String? = null
        var startOnSunday: Boolean? = null
        var timeFormatId: Long? = null
        var timeFormat: String? = null
        var language: String? = null
        var languageCode: String? = null
        var timezoneId: Long? = null
        var timezone: String? = null
        var timezoneJavaRefCode: String? = null
        var timezoneUTCOffsetMins: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a null value fails here at once through unexpectedNull,
                // carrying the reader's current path, before any later key is read.
                0 -> dateFormatId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dateFormatId", "dateFormatId", reader)
                1 -> dateFormat = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dateFormat", "dateFormat", reader)
                2 -> startOnSunday = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startOnSunday", "startOnSunday", reader)
                3 -> timeFormatId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeFormatId", "timeFormatId", reader)
                4 -> timeFormat = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeFormat", "timeFormat", reader)
                5 -> language = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("language", "language", reader)
                6 -> languageCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("languageCode", "languageCode", reader)
                7 -> timezoneId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezoneId", "timezoneId", reader)
                8 -> timezone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezone", "timezone", reader)
                9 -> timezoneJavaRefCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezoneJavaRefCode", "timezoneJavaRefCode", reader)
                10 -> timezoneUTCOffsetMins = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezoneUTCOffsetMins", "timezoneUTCOffsetMins", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops the unknown key's whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required value is unwrapped here. The first one still null stops construction with
        // missingProperty, and no ProjectsLocalizationResponse is returned.
        return ProjectsLocalizationResponse(
            dateFormatId = dateFormatId
                ?: throw Util.missingProperty("dateFormatId", "dateFormatId", reader),
            dateFormat = dateFormat
                ?: throw Util.missingProperty("dateFormat", "dateFormat", reader),
            startOnSunday = startOnSunday
                ?: throw Util.missingProperty("startOnSunday", "startOnSunday", reader),
            timeFormatId = timeFormatId
                ?: throw Util.missingProperty("timeFormatId", "timeFormatId", reader),
            timeFormat = timeFormat
                ?: throw Util.missingProperty("timeFormat", "timeFormat", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader),
            languageCode = languageCode
                ?: throw Util.missingProperty("languageCode", "languageCode", reader),
            timezoneId = timezoneId
                ?: throw Util.missingProperty("timezoneId", "timezoneId", reader),
            timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
            timezoneJavaRefCode = timezoneJavaRefCode
                ?: throw Util.missingProperty("timezoneJavaRefCode", "timezoneJavaRefCode", reader),
            timezoneUTCOffsetMins = timezoneUTCOffsetMins
                ?: throw Util.missingProperty("timezoneUTCOffsetMins", "timezoneUTCOffsetMins", reader),
        )
    }

    /**
     * Rejects a null value with NullPointerException. The parent adapter reaches this only through
     * its nullSafe wrapper, which writes null itself.
     */
    override fun toJson(writer: JsonWriter, value: ProjectsLocalizationResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in options order, each name followed by exactly one value, so the
        // output can be read back by fromJson above.
        writer.beginObject()
        writer.name("dateFormatId")
        longAdapter.toJson(writer, value.dateFormatId)
        writer.name("dateFormat")
        stringAdapter.toJson(writer, value.dateFormat)
        writer.name("startOnSunday")
        booleanAdapter.toJson(writer, value.startOnSunday)
        writer.name("timeFormatId")
        longAdapter.toJson(writer, value.timeFormatId)
        writer.name("timeFormat")
        stringAdapter.toJson(writer, value.timeFormat)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("languageCode")
        stringAdapter.toJson(writer, value.languageCode)
        writer.name("timezoneId")
        longAdapter.toJson(writer, value.timezoneId)
        writer.name("timezone")
        stringAdapter.toJson(writer, value.timezone)
        writer.name("timezoneJavaRefCode")
        stringAdapter.toJson(writer, value.timezoneJavaRefCode)
        writer.name("timezoneUTCOffsetMins")
        intAdapter.toJson(writer, value.timezoneUTCOffsetMins)
        writer.endObject()
    }
}
