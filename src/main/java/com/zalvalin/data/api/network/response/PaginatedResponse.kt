/*
 * A shared shape for paginated responses, with a covariant meta type chosen by each variant.
 */
package com.zalvalin.data.api.network.response

import androidx.annotation.Keep

@Keep
interface PaginatedResponse<out Meta> {

    val meta: Meta
}
