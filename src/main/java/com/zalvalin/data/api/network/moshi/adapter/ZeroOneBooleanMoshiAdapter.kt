/*
 * Reads booleans sent either as true/false or as numbers. The nullable reader consumes a JSON null
 * and returns null, and otherwise hands over to the non-null reader.
 */
package com.zalvalin.data.api.network.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

internal class ZeroOneBooleanMoshiAdapter {

    private companion object

    @FromJson
    fun fromJson(reader: JsonReader): Boolean? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        return fromJsonPrimitive(reader)
    }

    @FromJson
    fun fromJsonPrimitive(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonReader.Token.NUMBER -> {
                // Only exactly 1 is true; 0, 2 or -1 all give false.
                reader.nextInt() == 1
            }
            JsonReader.Token.BOOLEAN -> {
                reader.nextBoolean()
            }
            else -> {
                // Strings, objects and arrays are consumed and read as false, so the reader stays
                // positioned on the next value.
                reader.skipValue()
                false
            }
        }
    }
}
