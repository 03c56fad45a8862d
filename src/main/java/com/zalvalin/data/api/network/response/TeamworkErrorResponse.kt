/*
 * Models an error body with a status code, a message and an optional list of coded errors, all
 * exposed through DataSourceError. Text output goes through ErrorFormatter.
 */
package com.zalvalin.data.api.network.response

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.zalvalin.data.repository.request.exception.DataSourceError

@Keep
@JsonClass(generateAdapter = true)
data class TeamworkErrorResponse(

    @Json(name = "statusCode")
    override val code: String?,

    @Json(name = "message")
    val message: String?,

    @Json(name = "errors")
    val errors: List<Error>?
) : DataSourceError {

    /**
     * detail copies message once, when the object is built.
     */
    override val detail: String? = message

    @Keep
    data class Error(
        val code: Int,
        val message: String?
    ) {
        override fun toString(): String {
            return ErrorFormatter.format(code.toString(), message)
        }
    }

    override fun toString(): String {
        // A non-null errors list wins, even an empty one. One error prints "{errors: [...]}", with
        // each element formatted by Error.toString. Only a null list falls back to code and
        // message.
        return errors?.toTypedArray()?.contentToString()?.let {
            "{errors: " + it + "}"
        } ?: run {
            ErrorFormatter.format(code, message)
        }
    }
}
