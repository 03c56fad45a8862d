/*
 * Token request body; the @Json annotations map the camelCase properties to snake_case keys such
 * as client_id and redirect_uri.
 */
package com.zalvalin.auth.data.login.appflow.api.request

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class PostTokenRequest(
    val code: String,
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "client_secret")
    val clientSecret: String,
    @Json(name = "redirect_uri")
    val redirectUri: String
)
