/*
 * Record of a user id, a start time kept as text, and a duration in minutes.
 */
package com.zalvalin.chat.data.api.dnd.response

import androidx.annotation.Keep

@Keep
internal data class ActiveDnd(
    val userId: Long,
    val startAt: String,
    val durationMin: Int
)
