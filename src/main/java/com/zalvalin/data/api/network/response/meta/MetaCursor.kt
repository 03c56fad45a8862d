/*
 * Declares cursor-based paging metadata in which every field may be null.
 */
package com.zalvalin.data.api.network.response.meta

import androidx.annotation.Keep

@Keep
interface MetaCursor {
    val prevCursor: String?
    val nextCursor: String?
    val limit: Int?
}
