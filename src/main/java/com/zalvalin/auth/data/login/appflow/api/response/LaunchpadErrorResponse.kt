/*
 * Error body from the launchpad endpoints, exposed as a DataSourceError whose detail is the
 * message and whose code is always null.
 */
package com.zalvalin.auth.data.login.appflow.api.response

import androidx.annotation.Keep
import com.zalvalin.data.repository.request.exception.DataSourceError

@Keep
internal data class LaunchpadErrorResponse(
    val status: String?,
    val message: String?,
    val errors: List<String>?
) : DataSourceError {
    override val code: String? = null
    override val detail: String? = message
}
