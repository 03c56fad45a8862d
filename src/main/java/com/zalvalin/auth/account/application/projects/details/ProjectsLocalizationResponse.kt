package com.zalvalin.auth.account.application.projects.details

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response object for the account's localization info.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ProjectsLocalizationResponse(

    /** Date format ID of the person. */
    @Json(name = "dateFormatId") val dateFormatId: Long,

    /** Date format of the person. */
    @Json(name = "dateFormat") val dateFormat: String,

    /** Whether the week starts on Sunday or not. */
    @Json(name = "startOnSunday") val startOnSunday: Boolean,

    /** Time format ID of the person. */
    @Json(name = "timeFormatId") val timeFormatId: Long,

    /** Time format of the person. */
    @Json(name = "timeFormat") val timeFormat: String,

    /** Language of the person. */
    @Json(name = "language") val language: String,

    /** Language code of the person. */
    @Json(name = "languageCode") val languageCode: String,

    /** Time zone ID of the person. */
    @Json(name = "timezoneId") val timezoneId: Long,

    /** Time zone of the person. */
    @Json(name = "timezone") val timezone: String,

    /** Java time zone reference code of the person. */
    @Json(name = "timezoneJavaRefCode") val timezoneJavaRefCode: String,

    /** UTC offset of the person's time zone, in minutes. */
    @Json(name = "timezoneUTCOffsetMins") val timezoneUTCOffsetMins: Int
)
