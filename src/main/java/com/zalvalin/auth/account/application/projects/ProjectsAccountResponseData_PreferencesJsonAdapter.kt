/*
 * Reads and writes ProjectsAccountResponseData.Preferences. The two sort-order strings are
 * optional, and showOnlyMyEvents is a required Boolean. fromJson keeps an absent or null sort
 * string as null, but throws a JsonDataException when showOnlyMyEvents is null or missing. toJson
 * writes all three keys in options order.
 */
package com.zalvalin.auth.account.application.projects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for parsing JSON to instances of
 * [com.zalvalin.auth.account.application.projects.ProjectsAccountResponseData.Preferences].
 */
internal class ProjectsAccountResponseData_PreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsAccountResponseData.Preferences>() {
    /**
     * itemCommentsSortOrder is index 0, messageThreadSort 1 and showOnlyMyEvents 2, matching the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemCommentsSortOrder",
        "messageThreadSort", "showOnlyMyEvents")

    /**
     * This has the same declared type as a non-null String adapter; null handling comes from
     * fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet())

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet())

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProjectsAccountResponseData.Preferences)"
    }

    /**
     * For example, an object holding only showOnlyMyEvents: false yields both sort strings null
     * and the flag false, while an empty object fails with missingProperty for showOnlyMyEvents.
     */
    override fun fromJson(reader: JsonReader): ProjectsAccountResponseData.Preferences {
        var itemCommentsSortOrder: String? = null
        var messageThreadSort: String? = null
        var showOnlyMyEvents: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The optional strings are stored exactly as read, including null; a repeated key
                // keeps its last value.
                0 -> itemCommentsSortOrder = nullableStringAdapter.fromJson(reader)
                1 -> messageThreadSort = nullableStringAdapter.fromJson(reader)
                2 -> showOnlyMyEvents = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showOnlyMyEvents", "showOnlyMyEvents", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProjectsAccountResponseData.Preferences(
            itemCommentsSortOrder = itemCommentsSortOrder,
            messageThreadSort = messageThreadSort,
            showOnlyMyEvents = showOnlyMyEvents
                ?: throw Util.missingProperty("showOnlyMyEvents", "showOnlyMyEvents", reader),
        )
    }

    /**
     * Rejects a null value. The parent adapter reaches this only through its nullSafe wrapper,
     * which handles null itself.
     */
    override fun toJson(writer: JsonWriter, value: ProjectsAccountResponseData.Preferences?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemCommentsSortOrder")
        nullableStringAdapter.toJson(writer, value.itemCommentsSortOrder)
        writer.name("messageThreadSort")
        nullableStringAdapter.toJson(writer, value.messageThreadSort)
        writer.name("showOnlyMyEvents")
        booleanAdapter.toJson(writer, value.showOnlyMyEvents)
        writer.endObject()
    }
}
