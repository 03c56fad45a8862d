/*
 * Binds OffsetPage to Conversation items, passing the list, offset, limit and total straight to
 * its constructor.
 */
package com.zalvalin.chat.entity.conversation

import app.paging2.OffsetPage
import androidx.annotation.Keep

@Keep
class ConversationPage(
    dataList: List<Conversation>,
    offset: Int,
    limit: Int,
    total: Int
) : OffsetPage<Conversation>(dataList, offset, limit, total)
