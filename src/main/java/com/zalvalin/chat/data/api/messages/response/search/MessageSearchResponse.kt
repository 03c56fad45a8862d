/*
 * Holds the list of matched messages returned by one message search.
 */
package com.zalvalin.chat.data.api.messages.response.search

import androidx.annotation.Keep

@Keep
internal data class MessageSearchResponse(
    val messages: List<SearchResultMessageResponse>
)
