/*
 * Handles "conversation.star.updated" frames, which may list several conversations. Each listed id
 * gets its own noCache setStarred(id, false) request. Every successful result, a Conversation,
 * fires a RoomUpdated event, so room-update listeners also hear about star changes.
 */
package app.chat.socket

import chat.events.ChatEvent
import chat.events.ContextHelper
import chat.repository.ChatRequestRepository
import com.google.gson.Gson
import com.zalvalin.chat.data.access.conversation.event.RoomUpdatedEvent
import com.zalvalin.chat.data.websocket.message.incoming.ConversationStarUpdatedFrame
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame
import com.zalvalin.chat.entity.conversation.Conversation
import com.zalvalin.data.repository.request.DataStrategy

class StarredConversationHandler(
	private val gson: Gson,
	private val conversationRepo: ChatRequestRepository,
	private val eventManager: ContextHelper
) : WebSocketFrameHandler {
	override fun handle(frame: WebSocketFrame) {
		val conversationUpdatedFrame = gson.fromJson(frame.contents, ConversationStarUpdatedFrame::class.java)

		// An empty list sends no requests and fires no events.
		conversationUpdatedFrame.conversations
			.forEach { update -> loadStarredConversation(update.id) }
	}

	private fun loadStarredConversation(id: Long) {
		conversationRepo.setStarred(id, false)
			.withStrategy(DataStrategy.noCache)
			.onSuccess(this::fireStarredConversationUpdatedEvent)
			.execute()
	}

	private fun fireStarredConversationUpdatedEvent(conversation: Conversation) {
		// The event uses the id of the returned Conversation rather than the id sent in the frame.
		eventManager.fire(ChatEvent.RoomUpdated, RoomUpdatedEvent(conversation.id))
	}

	override fun accepts(frameName: String) = "conversation.star.updated" == frameName

	companion object {
	}
}
