/*
 * Declares the four allowed errorCode strings and a StringDef annotation that lets lint limit
 * annotated String values to them.
 */
package com.zalvalin.chat.data.api.subscription

import androidx.annotation.Keep
import androidx.annotation.StringDef

@Keep
@StringDef(
    ErrorCode.TRIAL_EXPIRED,
    ErrorCode.SUBSCRIPTION_EXPIRED,
    ErrorCode.SUBSCRIPTION_CANCELLED,
    ErrorCode.DISABLED_FOR_INSTALLATION
)
/**
 * RUNTIME retention keeps this annotation readable through reflection at run time.
 */
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ErrorCode {
    companion object {
        const val TRIAL_EXPIRED = "TRIAL_EXPIRED"
        const val SUBSCRIPTION_EXPIRED = "SUBSCRIPTION_EXPIRED"
        const val SUBSCRIPTION_CANCELLED = "SUBSCRIPTION_CANCELLED"
        const val DISABLED_FOR_INSTALLATION = "DISABLED_FOR_INSTALLATION"
    }
}
