/*
 * Pairs a list of statuses with MetaPageData, which goes straight to the ChatPaginatedResponse
 * constructor.
 */
package com.zalvalin.chat.data.api.statuses.response

import androidx.annotation.Keep
import com.zalvalin.chat.data.api.ChatPaginatedResponse
import com.zalvalin.data.api.network.response.meta.MetaPageData

@Keep
class StatusesResponse(
    val statuses: List<StatusResponse>,
    meta: MetaPageData
) : ChatPaginatedResponse(meta)
