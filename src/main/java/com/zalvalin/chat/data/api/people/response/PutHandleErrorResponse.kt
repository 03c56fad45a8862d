/*
 * Carries an error code and message, and reports that message as the DataSourceError detail
 * through a getter.
 */
package com.zalvalin.chat.data.api.people.response

import androidx.annotation.Keep
import com.zalvalin.data.repository.request.exception.DataSourceError

@Keep
data class PutHandleErrorResponse(
    override val code: String,
    val message: String
) : DataSourceError {
    override val detail: String
        get() = message
}
