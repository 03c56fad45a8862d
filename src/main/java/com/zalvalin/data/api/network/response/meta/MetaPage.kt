/*
 * Describes offset-style paging metadata as one optional Page of nullable counters and flags.
 */
package com.zalvalin.data.api.network.response.meta

import androidx.annotation.Keep

@Keep
interface MetaPage {
    /**
     * Nullable, so callers must handle a response with no paging block.
     */
    val page: Page?

    @Keep
    data class Page(
        val pageOffset: Int?,
        val pageSize: Int?,
        val count: Int?,
        val hasMore: Boolean?,
        val offset: Int?,
        val limit: Int?,
        val total: Int?,
    )
}
