/*
 * IllegalStateException that keeps the HTTP code, status and error code privately; only message
 * and cause reach the superclass.
 */
package com.zalvalin.auth.data.access.login.appflow.exception

open class LaunchpadSubscriptionException constructor(
    cause: Throwable? = null,
    private val httpCode: Int? = null,
    override val message: String? = null,
    private val status: String? = null,
    private val errorCode: String? = null
) : IllegalStateException(
    message,
    cause
)
