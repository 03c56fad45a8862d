/*
 * Holds a map from Long keys to count records; @Keep stops shrinking tools from removing or
 * renaming it.
 */
package com.zalvalin.chat.data.api.conversation_counts.response

import androidx.annotation.Keep

@Keep
internal data class ConversationCountsResponse(
    val counts: Map<Long, SingleConversationCounts>
)
