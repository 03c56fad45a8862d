/*
 * Holds the access-token type string and its integer label, read from AuthLabels when the object
 * initializes.
 */
package com.zalvalin.auth.accountmanager

import androidx.annotation.Keep
import auth3.AuthLabels

@Keep
object TeamworkAccountConstants {

    @JvmStatic
    val AUTH_TOKEN_TYPE_ACCESS_TOKEN_LABEL: Int = AuthLabels.accessTokenLabel

    const val AUTH_TOKEN_TYPE_ACCESS_TOKEN = "com.zalvalin.access_token"
}
