/*
 * Reads and writes DeskUserPreferences as a JSON object whose only member, editMethod, must be
 * present and non-null. Any other members are skipped on read. When the object is nested in
 * DeskAccountData, a null or absent preferences object is handled there and this adapter is not
 * reached for it.
 */
package com.zalvalin.launchpad.entity.account.application.desk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeskUserPreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeskUserPreferences>() {
    private val options: JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("editMethod")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "editMethod")

    /**
     * The capacity of 41 is 21 for the prefix, plus 19 for "DeskUserPreferences", plus 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DeskUserPreferences").append(')')
    }

    override fun fromJson(reader: JsonReader): DeskUserPreferences {
        var editMethod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for editMethod fails here, and an empty object fails after the
                // loop as missing.
                0 -> editMethod = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'editMethod' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeskUserPreferences(
            editMethod ?: throw JsonDataException("Required value 'editMethod' missing at ${reader.path}"),
        )
    }

    /**
     * toJson refuses a null value, then writes an object with exactly one member, editMethod.
     */
    override fun toJson(writer: JsonWriter, value: DeskUserPreferences?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("editMethod")
        stringAdapter.toJson(writer, value.editMethod)
        writer.endObject()
    }
}
