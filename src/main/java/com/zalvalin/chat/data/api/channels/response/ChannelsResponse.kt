/*
 * Pairs a list of channels with meta data, from which ChatPaginatedResponse derives limit, offset
 * and total.
 */
package com.zalvalin.chat.data.api.channels.response

import androidx.annotation.Keep
import com.zalvalin.chat.data.api.ChatPaginatedResponse
import com.zalvalin.data.api.network.response.meta.MetaPageData

@Keep
class ChannelsResponse(
    val channels: List<ChannelResponse>,
    meta: MetaPageData?
) : ChatPaginatedResponse(meta)
