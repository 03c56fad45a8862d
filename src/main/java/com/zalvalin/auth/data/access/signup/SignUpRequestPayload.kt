/*
 * Immutable sign-up form values plus a client id; as a data class it gets equals, copy and
 * toString, and it implements AccountMarker.
 */
package com.zalvalin.auth.data.access.signup

import androidx.annotation.Keep
import app.paging2.AccountMarker

@Keep
data class SignUpRequestPayload(
    val email: String,
    val password: String,
    val name: String,
    val companyName: String,
    val companySectorId: Long,
    val companySizeId: Long,
    val roleId: Long,
    val clientId: String
) : AccountMarker
