/*
 * Holds a channel's details as an immutable value and delegates the leave check to
 * ConversationPermissions.
 */
package com.zalvalin.chat.entity.channel

import app.paging2.AccountMarker
import androidx.annotation.Keep
import com.zalvalin.chat.entity.conversation.ConversationPermissions

@Keep
data class Channel(
    val id: Long,
    val name: String,
    val channelType: String,
    val numberOfMembers: Int,
    val isMember: Boolean,
    val isCreator: Boolean,
    val createdDate: String,
    val description: String?,
    val latestMessageDate: String?
) : AccountMarker {

    /**
     * Only isCreator and channelType decide this; isMember is not consulted.
     */
    fun canCurrentUserLeave() =
        ConversationPermissions.isLeavableByType(isCreator, channelType)
}
