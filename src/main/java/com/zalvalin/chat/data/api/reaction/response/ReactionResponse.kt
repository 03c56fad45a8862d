/*
 * Carries one reaction's id, short code and unicode text.
 */
package com.zalvalin.chat.data.api.reaction.response

import androidx.annotation.Keep

@Keep
data class ReactionResponse(
    val id: Long,
    val shortCode: String,
    val unicode: String
)
