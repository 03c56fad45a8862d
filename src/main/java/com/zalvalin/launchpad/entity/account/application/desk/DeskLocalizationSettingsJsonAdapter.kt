/*
 * Reads and writes DeskLocalizationSettings as a JSON object with four members, all required and
 * non-null. fromJson loops over the object's members, matches each name against the options list,
 * and hands the value to the Int or String adapter. It then builds the object once the object is
 * closed, failing on any absent member. toJson writes the same four names in declaration order.
 */
package com.zalvalin.launchpad.entity.account.application.desk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeskLocalizationSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<DeskLocalizationSettings>() {
    /**
     * The position of each name sets the branch number in fromJson, so 0 and 1 are the two ids and
     * 2 and 3 are the two strings.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("dateFormatId", "timeFormatId", "timeZoneReference", "language")

    /**
     * One Int adapter serves both dateFormatId and timeFormatId, and one String adapter serves
     * both timeZoneReference and language.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "dateFormatId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timeZoneReference")

    /**
     * The capacity of 46 is 21 for the prefix, plus 24 for the class name, plus 1 for ")".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("DeskLocalizationSettings").append(')')
    }

    /**
     * A member that appears twice keeps its last value. Any member seen as JSON null throws
     * immediately, so every local is either null (never seen) or a real value.
     */
    override fun fromJson(reader: JsonReader): DeskLocalizationSettings {
        var dateFormatId: Int? = null
        var timeFormatId: Int? = null
        var timeZoneReference: String? = null
        var language: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Whether the Int adapter accepts a non-integer number or a numeric string is up
                // to Moshi's built-in handling. This code only rejects null.
                0 -> dateFormatId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'dateFormatId' was null at ${reader.path}")
                1 -> timeFormatId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'timeFormatId' was null at ${reader.path}")
                2 -> timeZoneReference = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'timeZoneReference' was null at ${reader.path}")
                3 -> language = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'language' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown members, including any future fields, are skipped with their full
                    // value so the loop can continue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both ids are missing, only dateFormatId is named, because the arguments are checked
        // left to right.
        return DeskLocalizationSettings(
            dateFormatId ?: throw JsonDataException("Required value 'dateFormatId' missing at ${reader.path}"),
            timeFormatId ?: throw JsonDataException("Required value 'timeFormatId' missing at ${reader.path}"),
            timeZoneReference
                ?: throw JsonDataException("Required value 'timeZoneReference' missing at ${reader.path}"),
            language ?: throw JsonDataException("Required value 'language' missing at ${reader.path}"),
        )
    }

    /**
     * A null value throws, and the ids are written as plain JSON numbers in a fixed member order.
     */
    override fun toJson(writer: JsonWriter, value: DeskLocalizationSettings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateFormatId")
        intAdapter.toJson(writer, value.dateFormatId)
        writer.name("timeFormatId")
        intAdapter.toJson(writer, value.timeFormatId)
        writer.name("timeZoneReference")
        stringAdapter.toJson(writer, value.timeZoneReference)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.endObject()
    }
}
