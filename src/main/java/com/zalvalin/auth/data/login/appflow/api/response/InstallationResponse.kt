/*
 * Installation details from the launchpad login response: identity, logo, region, API endpoint,
 * URL and chat flag.
 */
package com.zalvalin.auth.data.login.appflow.api.response

import androidx.annotation.Keep

@Keep
internal data class InstallationResponse(
    val id: Long,
    val name: String,
    val logo: String?,
    val region: String,
    val apiEndPoint: String,
    val url: String,
    val chatEnabled: Boolean
)
