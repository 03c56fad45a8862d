/*
 * Handles "room.deleted" frames by running deleteChat for the room id in the contents. Only on
 * success is a clear-notifications job enqueued for that conversation.
 */
package app.chat.socket

import android.content.Context
import chat.repository.ChatRequestRepository
import com.zalvalin.chat.data.notification.service.ClearNotificationsIntentService
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame

class RoomDeletedHandler(
	private val appContext: Context,
	private val conversationRepo: ChatRequestRepository
) : WebSocketFrameHandler {

	override fun handle(frame: WebSocketFrame) {
		// The id is read straight from the JSON contents; no payload class is parsed.
		val id = frame.contents["id"].asLong

		clearRoomNotifications(id)
	}

	private fun clearRoomNotifications(id: Long) {
		conversationRepo.deleteChat(id)
			.onSuccess<Any?> { ClearNotificationsIntentService.enqueueClearConversation(appContext, id) }
			.execute()
	}

	override fun accepts(frameName: String): Boolean =
		"room.deleted" == frameName

	companion object {
	}
}
