/*
 * Describes one channel, keeping dates as raw strings; latestMessageDate is null when a caller
 * omits it.
 */
package com.zalvalin.chat.data.api.channels.response

import androidx.annotation.Keep

@Keep
data class ChannelResponse(
    val id: Long,
    val name: String,
    val channelType: String,
    val createdDate: String,
    val isMember: Boolean,
    val isCreator: Boolean,
    val numberOfMembers: Int,
    val description: String?,
    val latestMessageDate: String? = null
)
