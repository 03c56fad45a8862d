/*
 * Holds the desk account data that sits under the JSON key user.
 */
package com.zalvalin.auth.account.application.desk

import androidx.annotation.Keep

@Keep
data class DeskAccountResponse(
    val user: DeskAccountResponseData
)
