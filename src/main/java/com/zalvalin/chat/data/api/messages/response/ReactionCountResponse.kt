/*
 * A reaction's id and name, with its count on one message.
 */
package com.zalvalin.chat.data.api.messages.response

import androidx.annotation.Keep

@Keep
data class ReactionCountResponse(
    val id: Long,
    val name: String,
    val count: Int
)
