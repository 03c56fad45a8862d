/*
 * Reads a JSON string as a Long. Null, blank or literal "null" text gives null, and so does text
 * such as "12a" that makes toLong throw; that case is logged.
 */
package com.zalvalin.data.api.network.moshi.adapter

import com.squareup.moshi.FromJson
import logging.Logger

class StringLongMoshiAdapter {

    private companion object

    @FromJson
    fun fromJson(
        longString: String?
    ): Long? {
        return if (longString.isNullOrBlank() || "null" == longString) null
        else try {
            longString.toLong()
        } catch (exception: NumberFormatException) {
            Logger.v(exception, "Trying to serialize invalid string '%s' to a Long", longString)
            null
        }
    }
}
