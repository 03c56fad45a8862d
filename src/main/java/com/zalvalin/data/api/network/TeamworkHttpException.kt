/*
 * Wraps an OkHttp Response as a DataSourceException and exposes values derived from the status
 * code and request URL. message is rebuilt from toString on each read, so it shows the volatile
 * userDomain and userId as set at that moment. Status 400–499 counts as a client error, 500 and
 * above as a server error, and 404 as not found.
 */
package com.zalvalin.data.api.network

import okhttp3.HttpUrl
import okhttp3.Response
import androidx.annotation.Keep
import com.zalvalin.data.repository.request.exception.DataSourceError
import com.zalvalin.data.repository.request.exception.DataSourceException

@Keep
open class TeamworkHttpException(
    override val error: DataSourceError?,
    val response: Response
) : DataSourceException(error) {

    val errorCode: Int
        get() = response.code()

    val httpErrorStatusCode: Int
        get() = errorCode

    @Volatile
    var userDomain: String? = null

    /**
     * Stays -1 until someone assigns it after construction.
     */
    @Volatile
    var userId = -1L

    /**
     * Returns the full toString text, the same as message.
     */
    override fun getLocalizedMessage(): String? = message

    val url: HttpUrl
        get() = response.request().url()

    /**
     * Gives a one-line form. For example, path "/api/x", code 404, response message "Not Found"
     * and a null error give "{/api/x|404|Not Found|null}".
     */
    val analyticsMessage
        get() = "{${url.encodedPath()}|$errorCode|${response.message()}|$error}"

    val isClientError: Boolean
        get() = httpErrorStatusCode in 400..499

    val isServerError: Boolean
        get() = httpErrorStatusCode >= 500

    val isNotFoundError: Boolean
        get() = httpErrorStatusCode == ERROR_NOT_FOUND

    override val message: String
        get() = toString()

    /**
     * trimIndent removes the shared leading indentation and the first and last blank lines.
     */
    override fun toString() = """
            TeamworkHttpException: {
            domain: '$userDomain'
            endpoint: '${url.encodedPath()}'
            params: '${url.query()}'
            errorCode: $errorCode
            userId: $userId
            message: ${response.message()}
            error: $error
            }
            """.trimIndent()

    companion object {
        const val ERROR_NOT_FOUND = 404
        const val ERROR_TOO_MANY_REQUESTS = 429
    }
}
