/*
 * Successful launchpad login payload: an access token plus the installation and the signed-in
 * user's profile, nested as UserResponse.
 */
package com.zalvalin.auth.data.login.appflow.api.response

import androidx.annotation.Keep

@Keep
internal data class LaunchpadResponse(
    val access_token: String,
    val installation: InstallationResponse,
    val user: UserResponse
) {
    @Keep
    data class UserResponse(
        val id: Long,
        val firstName: String,
        val lastName: String,
        val email: String,
        val avatar: String?
    )
}
