/*
 * Required locale data: two integer format ids, a time-zone reference string and a language
 * string.
 */
package com.zalvalin.launchpad.entity.account.application.desk

import androidx.annotation.Keep
import app.paging2.AccountMarker

@Keep
data class DeskLocalizationSettings(
    val dateFormatId: Int,
    val timeFormatId: Int,
    val timeZoneReference: String,
    val language: String,
) : AccountMarker
