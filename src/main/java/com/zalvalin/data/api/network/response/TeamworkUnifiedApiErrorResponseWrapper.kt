package com.zalvalin.data.api.network.response

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.zalvalin.data.repository.request.exception.DataSourceError

/**
 * Top level error object that contains a list of errors
 */
@JsonClass(generateAdapter = true)
@Keep
data class TeamworkUnifiedApiErrorResponseWrapper(

    @Json(name = "errors")
    val errors: List<TeamworkUnifiedApiErrorResponse>

) : DataSourceError by errors.firstOrNull() ?: EmptyDataSourceError()
