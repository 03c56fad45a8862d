/*
 * Reads and writes the JSON wrapper object whose single required key, user, holds the account
 * data. The nested value is handed to the DeskAccountResponseData adapter obtained from Moshi.
 * Other keys around user are skipped, and a missing or null user fails the read.
 */
package com.zalvalin.auth.account.application.desk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeskAccountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeskAccountResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "user"
    )

    // Moshi uses a JsonAdapter for each field that may be read from or written to JSON.
    private val deskAccountResponseDataAdapter: JsonAdapter<DeskAccountResponseData> =
        moshi.adapter(DeskAccountResponseData::class.java, emptySet(), "user")

    override fun toString() = "GeneratedJsonAdapter(${"DeskAccountResponse"})"

    override fun fromJson(reader: JsonReader): DeskAccountResponse {
        var user: DeskAccountResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The delegate adapter parses the whole nested object and leaves the reader just
                // past its closing brace.
                0 -> user = deskAccountResponseDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input of {} leaves user null after the loop and fails here.
        return DeskAccountResponse(
            user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    /**
     * Null input throws; wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: DeskAccountResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        deskAccountResponseDataAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
