/*
 * Counts for one entry: two message ids (highest and last viewed) and two unread tallies.
 */
package com.zalvalin.chat.data.api.conversation_counts.response

import androidx.annotation.Keep

@Keep
internal data class SingleConversationCounts(
    val maxMessageId: Long,
    val lastViewedMessageId: Long,
    val importantUnread: Int,
    val unread: Int
)
