/*
 * Holds an id, a start date and a duration; unlike ActiveDnd, the start is a Long here.
 */
package com.zalvalin.chat.data.api.dnd.response

import androidx.annotation.Keep

@Keep
internal data class PostDndResponse(
    val id: Long,
    val startDate: Long,
    val duration: Int
)
