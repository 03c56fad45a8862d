/*
 * Describes a message's new starred state, its conversation and update time.
 */
package com.zalvalin.chat.data.websocket.message.incoming

import androidx.annotation.Keep

@Keep
class MessageStarUpdatedFrame(
		val messageId: Long,
		val conversationId: Long,
		val isStarred: Boolean,
		val updatedAt: String
)
