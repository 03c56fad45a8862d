/*
 * Maps time zone ID strings to TimeZone objects and back by ID, with null passing through.
 * TimeZone.getTimeZone gives GMT for an unknown ID rather than null.
 */
package com.zalvalin.data.api.network.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.TimeZone

class TimeZoneStringMoshiAdapter {

    @FromJson
    fun fromJson(timeZoneString: String?): TimeZone? {
        return timeZoneString?.let {
            TimeZone.getTimeZone(it)
        }
    }

    @ToJson
    fun toJson(timeZone: TimeZone?): String? {
        return timeZone?.id
    }
}
