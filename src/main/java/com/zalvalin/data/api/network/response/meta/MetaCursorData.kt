/*
 * Data class holding the three cursor fields, giving value equality and copy.
 */
package com.zalvalin.data.api.network.response.meta

import androidx.annotation.Keep

@Keep
data class MetaCursorData(
    override val prevCursor: String?,
    override val nextCursor: String?,
    override val limit: Int?,
) : MetaCursor
