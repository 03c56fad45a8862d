/*
 * Thrown when a data load fails, carrying the DataParams of that request and reporting through
 * NetworkErrorAware whether the failure was network related.
 */
package com.zalvalin.components.interactor.exception

import androidx.annotation.Keep
import errors.ErrorLogger
import errors.NetworkErrorAware
import app.data.params.DataParams

@Keep
class InteractorDataLoadException(
    private val networkError: Boolean? = null,
    val params: DataParams,
    override val message: String? = null,
    override val cause: Throwable? = null
) : RuntimeException(message, cause), NetworkErrorAware {

    // Without an explicit flag, the cause decides whether this is a network error.
    override fun isNetworkError() = networkError ?: cause?.let { ErrorLogger.isNetworkError(it) } ?: false

    /**
     * Names the cause only by its class simple name, so the cause's own message is left out.
     */
    override fun toString(): String {
        return "{${InteractorDataLoadException::class.java.simpleName}: isNetworkError: ${isNetworkError()}, params: $params, message: $message, cause: ${cause?.javaClass?.simpleName}}"
    }
}
