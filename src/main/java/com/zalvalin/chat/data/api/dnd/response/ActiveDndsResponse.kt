/*
 * Wraps a list of ActiveDnd records under the field activeDND.
 */
package com.zalvalin.chat.data.api.dnd.response

import androidx.annotation.Keep

@Keep
internal data class ActiveDndsResponse(
    val activeDND: List<ActiveDnd>
)
