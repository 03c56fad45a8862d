/*
 * Sign-up request body whose JSON names are industryId, clientID and redirectURI for three
 * properties; consent and redirectUri take defaults when not given.
 */
package com.zalvalin.auth.data.signup.api.request

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class PostSignUpRequest(
    val email: String,
    val password: String,
    val fullName: String,
    val company: String,
    @Json(name = "industryId") val companySectorId: Long,
    val companySizeId: Long,
    val roleId: Long,
    @Json(name = "clientID") val clientId: String,
    val consent: Boolean = true,
    @Json(name = "redirectURI") val redirectUri: String = "tw-mobile://auth"
)
