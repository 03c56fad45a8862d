/*
 * Exposes the limit, offset and total of the meta page data as plain integers.
 */
package com.zalvalin.chat.data.api

import androidx.annotation.Keep
import com.zalvalin.data.api.network.response.OffsetPaginatedResponse
import com.zalvalin.data.api.network.response.meta.MetaPageData

@Keep
open class ChatPaginatedResponse(
    override val meta: MetaPageData?
) : OffsetPaginatedResponse {

    /**
     * Each of these getters throws NullPointerException when meta, its page or the value is null.
     */
    val limit: Int
        get() = meta?.page?.limit!!

    val offset: Int
        get() = meta?.page?.offset!!

    val total: Int
        get() = meta?.page?.total!!
}
