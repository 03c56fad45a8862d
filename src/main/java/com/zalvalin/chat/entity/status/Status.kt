/*
 * Holds a user's custom status; a reset status reports itself as deleted through the DeletablePage
 * contract.
 */
package com.zalvalin.chat.entity.status

import androidx.annotation.Keep
import app.paging2.AccountMarker
import app.paging2.DeletablePage

@Keep
data class Status(
        val userId: Long,
        val isReset: Boolean,
        val body: String?,
        val createdAt: String,
        val emoji: String?
) : AccountMarker, DeletablePage {
    override fun isDeleted(): Boolean = isReset
}
