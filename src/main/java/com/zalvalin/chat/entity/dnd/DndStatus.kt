/*
 * Models a Dnd period beginning at start and lasting duration minutes, where zero duration means
 * manual and never expires.
 */
package com.zalvalin.chat.entity.dnd

import app.paging2.AccountMarker
import androidx.annotation.Keep
import dates.DateUtils
import java.util.Calendar
import java.util.Date

@Keep
data class DndStatus(
    val userId: Long,
    val start: String,
    val duration: Int
) : AccountMarker {

    private val isManual: Boolean
        get() = duration == 0

    fun isExpired(now: Date): Boolean {
        if (isManual) return false

        // duration is counted in minutes from start
        val nowCal = Calendar.getInstance().apply { time = now }
        val endCal = Calendar.getInstance().apply { time = DateUtils.parseCached(start) }
        endCal.add(Calendar.MINUTE, duration)
        // Strict comparison: start 10:00 with duration 30 ends at 10:30, which is not yet expired
        // at exactly 10:30.
        return endCal.before(nowCal)
    }
}
