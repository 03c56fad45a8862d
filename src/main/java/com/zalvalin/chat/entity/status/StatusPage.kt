/*
 * Wraps a list of statuses with offset, limit and total for offset-based paging.
 */
package com.zalvalin.chat.entity.status

import androidx.annotation.Keep
import app.paging2.OffsetPage

@Keep
class StatusPage(itemsList: List<Status>, offset: Int, limit: Int, total: Int)
    : OffsetPage<Status>(itemsList, offset, limit, total)
