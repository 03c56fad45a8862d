/*
 * Carries only a duration in minutes and no start time.
 */
package com.zalvalin.chat.data.api.dnd.response

import androidx.annotation.Keep

@Keep
internal data class PostDndRequest(
    val durationMin: Int
)
