/*
 * Immutable record of an installation's id, name, optional logo, region, endpoint URL and chat
 * flag.
 */
package com.zalvalin.launchpad.entity.account.login.appflow

import androidx.annotation.Keep
import app.paging2.AccountMarker

@Keep
data class Installation(
    val id: Long,
    val name: String,
    val logo: String?,
    val region: String,
    val baseEndpointUrl: String,
    val isChatEnabled: Boolean
) : AccountMarker
