/*
 * Lets Moshi read and write CharSequence values as plain JSON strings, with null passing through
 * unchanged both ways.
 */
package com.zalvalin.data.api.network.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CharSequenceMoshiAdapter {

    @ToJson
    fun toJson(charSequence: CharSequence?): String? {
        return charSequence?.toString()
    }

    @FromJson
    fun fromJson(value: String?): CharSequence? {
        return value
    }
}
