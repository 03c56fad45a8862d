/*
 * Per-conversation message counters with value equality; lastViewedMessageId is null when nothing
 * has been viewed yet.
 */
package com.zalvalin.chat.entity.conversation

import app.paging2.AccountMarker
import androidx.annotation.Keep

@Keep
data class ConversationCounts(
    val conversationId: Long,
    val maxMessageId: Long,

    val lastViewedMessageId: Long?,
    val importantUnread: Int,
    val unread: Int
) : AccountMarker
