/*
 * Holds a user's date, time, language and time zone settings. timeZone resolves timezoneJavaId
 * through java.util.TimeZone. getWorkingHours maps weekday 1 to workingHours[0], so weekday 0, or
 * one past the list's size, throws.
 */
package com.zalvalin.launchpad.entity.account.application.projects

import model.ApplicationData
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

import java.util.TimeZone

@Keep
@JsonClass(generateAdapter = true)
data class ProjectsLocalizationSettings(
  val dateFormatId: Long,
  val dateFormatName: String,
  val timeFormatId: Long,
  val timeFormatName: String,
  val weekStartsOnSunday: Boolean,
  val languageName: String,
  val languageCode: String,
  val timezoneId: Long,
  val timezoneName: String,
  val timezoneJavaId: String,
  val timezoneUtcMinutesOffset: Int,
  val workingHours: List<Float>
) : ApplicationData {

  /**
   * An unrecognized ID gives GMT, which is how TimeZone.getTimeZone behaves.
   */
  val timeZone: TimeZone
    get() = TimeZone.getTimeZone(timezoneJavaId)

  // weekDay starts at 1
  fun getWorkingHours(weekDay: Int) = workingHours[weekDay - 1]
}
