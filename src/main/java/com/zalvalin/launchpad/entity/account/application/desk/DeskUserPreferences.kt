/*
 * Single required string preference carried by the account's preferences object.
 */
package com.zalvalin.launchpad.entity.account.application.desk

import androidx.annotation.Keep
import app.paging2.AccountMarker

@Keep
data class DeskUserPreferences(
    val editMethod: String,
) : AccountMarker
