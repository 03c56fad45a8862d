/*
 * Holds an error's code, message, status and errorCode, and classifies errorCode: three values
 * mean no subscription, and a fourth means disabled for the installation.
 */
package com.zalvalin.chat.data.api.subscription

import androidx.annotation.Keep

@Keep
internal data class ChatErrorBody(
    val code: String,
    val message: String,
    val status: String?,
    @ErrorCode val errorCode: String?
) {
    fun hasNoSubscription(): Boolean {
        // A null errorCode, or any other value, returns false.
        return when (errorCode) {
            ErrorCode.TRIAL_EXPIRED,
            ErrorCode.SUBSCRIPTION_EXPIRED,
            ErrorCode.SUBSCRIPTION_CANCELLED -> {
                true
            }
            else -> {
                false
            }
        }
    }

    val isDisabledForInstallation: Boolean
        get() = errorCode == ErrorCode.DISABLED_FOR_INSTALLATION
}
