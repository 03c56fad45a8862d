/*
 * Pairs an access token with its Installation; @Transient excludes the token from Java
 * serialization.
 */
package com.zalvalin.launchpad.entity.account.login.appflow

import androidx.annotation.Keep
import app.paging2.AccountMarker

@Keep
data class LaunchpadToken(
    @Transient val accessToken: String,
    val installation: Installation
) : AccountMarker
