/*
 * Converts between JSON strings and Date values through the DateUtils helpers. Input that
 * StringUtils.isEmpty reports as empty, and a null Date, map to null without calling them.
 */
package com.zalvalin.data.api.network.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import dates.DateUtils
import app.text.util.StringUtils
import java.util.Date

class DateIso8601MoshiAdapter {

    @FromJson
    fun fromJson(value: String?): Date? {
        if (StringUtils.isEmpty(value)) {
            return null
        }
        return DateUtils.parseCached(value)
    }

    @ToJson
    fun toJson(date: Date?): String? {
        if (date == null) {
            return null
        }

        return DateUtils.formatIso8601(date)
    }
}
