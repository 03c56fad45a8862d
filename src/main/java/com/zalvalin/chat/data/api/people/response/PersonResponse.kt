/*
 * Holds one person record from the API; the nullable fields may be missing, and role is the only
 * var, so it can change after creation.
 */
package com.zalvalin.chat.data.api.people.response

import androidx.annotation.Keep

@Keep
data class PersonResponse(
    val id: Long,
    val status: String?,
    val firstName: String,
    val lastName: String,
    val title: String?,
    val email: String?,
    val handle: String,
    val avatar: String?,
    val updatedAt: String,
    val deleted: Boolean,
    val isCurrentUserAllowedToChatDirectly: Boolean,
    var role: String,
    val roomId: Long?
)
