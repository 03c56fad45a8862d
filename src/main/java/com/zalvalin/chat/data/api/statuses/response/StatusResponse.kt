/*
 * Holds one user's status; only userId and createdAt have non-null types.
 */
package com.zalvalin.chat.data.api.statuses.response

import androidx.annotation.Keep

@Keep
data class StatusResponse(
    val userId: Long,
    val isReset: Boolean?,
    val body: String?,
    val createdAt: String,
    val emoji: String?
)
