/*
 * Unchecked login-flow failure whose message is built from the error type and the optional
 * description, with an optional cause kept.
 */
package com.zalvalin.auth.business.login.appflow.exception

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
open class AppLoginFlowFailureException(
    val errorType: String,
    val errorDescription: String?,
    override val cause: Throwable? = null
) : RuntimeException(
    "App login flow unrecoverable error: '${errorType}' " +
        "(description: $errorDescription)",
    cause
) {
    @StringRes
    @Volatile
    var errorMessage: Int = 0
}
