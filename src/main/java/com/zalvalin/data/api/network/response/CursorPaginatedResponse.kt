/*
 * A paginated response whose meta carries cursor-style paging data.
 */
package com.zalvalin.data.api.network.response

import androidx.annotation.Keep

import com.zalvalin.data.api.network.response.meta.MetaCursor

@Keep
interface CursorPaginatedResponse : PaginatedResponse<MetaCursor>
