/*
 * Models an incoming frame pairing a conversation id and user id with optional per-user settings.
 */
package com.zalvalin.chat.data.websocket.message.incoming

import androidx.annotation.Keep

@Keep
class ConversationUserSettingsUpdatedFrame(
		val id: Long,
		val userId: Long,
		val userSettings: UserSettings?
) {

	@Keep
	class UserSettings(
			val messageIdHistoryStartsAfter: Long,
			val notificationNoisiness: String?,
			val isStarred: Boolean
	)
}
