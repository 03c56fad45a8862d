/*
 * A paginated response whose meta, possibly null, holds page-based paging data.
 */
package com.zalvalin.data.api.network.response

import androidx.annotation.Keep

import com.zalvalin.data.api.network.response.meta.MetaPage

@Keep
interface OffsetPaginatedResponse : PaginatedResponse<MetaPage?>
