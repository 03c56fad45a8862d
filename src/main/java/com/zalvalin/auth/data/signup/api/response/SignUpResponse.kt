/*
 * Holds the seven fields of a sign-up reply; @Keep stops code shrinking from removing or renaming
 * the class.
 */
package com.zalvalin.auth.data.signup.api.response

import androidx.annotation.Keep

@Keep
data class SignUpResponse(
    val redirectUri: String,
    val accessToken: String,
    val installationId: Long,
    val installationName: String,
    val apiEndpoint: String,
    val region: String,
    val ownerId: Long
)
