/*
 * Holds one error with required id, title and detail strings. Its code is always null.
 */
package com.zalvalin.data.api.network.response

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.zalvalin.data.repository.request.exception.DataSourceError

@JsonClass(generateAdapter = true)
@Keep
data class TeamworkUnifiedApiErrorResponse(

    @Json(name = "id")
    val id: String,

    @Json(name = "title")
    val title: String,

    @Json(name = "detail")
    override val detail: String

) : DataSourceError {

    override val code: String? = null
}
