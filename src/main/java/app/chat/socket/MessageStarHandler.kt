/*
 * Reacts to "message-star.updated" frames by running the message repository's deleteMessage
 * request for the frame's message id with the noCache strategy. Only after that request succeeds
 * does it fire a MessageStarUpdated chat event carrying the message id, conversation id and star
 * flag taken from the frame.
 */
package app.chat.socket

import chat.events.ChatEvent
import chat.events.ContextHelper
import chat.message.MessageRepository
import starred.MessageStarredEvent
import com.google.gson.Gson
import com.zalvalin.chat.data.websocket.message.incoming.MessageStarUpdatedFrame
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame
import com.zalvalin.data.repository.request.DataStrategy

class MessageStarHandler(
	private val gson: Gson,
	private val eventManager: ContextHelper,
	private val messagesRepo: MessageRepository
) : WebSocketFrameHandler {
	override fun handle(frame: WebSocketFrame) {
		val starUpdatedFrame = gson.fromJson(frame.contents, MessageStarUpdatedFrame::class.java)
		val messageId = starUpdatedFrame.messageId

		// The event is fired only from onSuccess, so a failed request produces no event and the
		// frame is otherwise dropped.
		messagesRepo.deleteMessage(messageId)
			.withStrategy(DataStrategy.noCache)
			.onSuccess<Any?> {
				fireMessageStarUpdated(messageId, starUpdatedFrame.conversationId, starUpdatedFrame.isStarred)
			}
			.execute()
	}

	private fun fireMessageStarUpdated(messageId: Long, conversationId: Long, starred: Boolean) {
		eventManager.fire(ChatEvent.MessageStarUpdated, MessageStarredEvent(messageId, conversationId, starred))
	}

	override fun accepts(frameName: String) = frameName == "message-star.updated"

	companion object {
	}
}
