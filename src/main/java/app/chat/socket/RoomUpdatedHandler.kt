/*
 * Handles "room.updated" frames. The room id from the contents drives a noCache setStarred(id,
 * true) request, and the request's onLoaded callback fires a RoomUpdated chat event for that id.
 */
package app.chat.socket

import chat.events.ChatEvent
import chat.events.ContextHelper
import chat.repository.ChatRequestRepository
import com.zalvalin.chat.data.access.conversation.event.RoomUpdatedEvent
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame
import com.zalvalin.data.repository.request.DataStrategy

class RoomUpdatedHandler(
	private val conversationRepo: ChatRequestRepository,
	private val eventManager: ContextHelper
) : WebSocketFrameHandler {
	override fun handle(frame: WebSocketFrame) {
		val id = frame.contents["id"].asLong

		loadAndFireRoomUpdated(id)
	}

	private fun loadAndFireRoomUpdated(id: Long) {
		conversationRepo.setStarred(id, true)
			.withStrategy(DataStrategy.noCache)
			.onLoaded { eventManager.fire(ChatEvent.RoomUpdated, RoomUpdatedEvent(id)) }
			.execute()
	}

	override fun accepts(frameName: String): Boolean =
		"room.updated" == frameName

	private companion object {
	}
}
