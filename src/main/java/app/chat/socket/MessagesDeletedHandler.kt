/*
 * Handles "room.messages.deleted" frames in two steps. It first runs a noCache
 * setStarred(conversationId, true) request for the affected conversation. Then, for each listed
 * message id, it starts a cacheOnly pinMessage request whose successful result, a message id, is
 * passed to ClearNotificationsIntentService to clear that message's notifications.
 */
package app.chat.socket

import android.content.Context
import chat.message.MessageRepository
import chat.repository.ChatRequestRepository
import com.google.gson.Gson
import com.zalvalin.chat.data.notification.service.ClearNotificationsIntentService
import com.zalvalin.chat.data.websocket.message.incoming.MessagesDeletedStatusChange
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame
import com.zalvalin.data.repository.request.DataStrategy

class MessagesDeletedHandler(
	private val appContext: Context,
	private val messagesRepo: MessageRepository,
	private val conversationRepo: ChatRequestRepository,
	private val gson: Gson
) : WebSocketFrameHandler {

	override fun handle(frame: WebSocketFrame) {
		val change = gson.fromJson(frame.contents, MessagesDeletedStatusChange::class.java)
		val conversationId = change.conversationId

		conversationRepo.setStarred(conversationId, true)
			.withStrategy(DataStrategy.noCache)
			.execute()

		// The try wraps the whole loop, so an exception on one id stops the remaining ids and is
		// swallowed instead of failing the frame.
		try {
			change.messageIds.forEach { messageId ->
				resolveAndClearMessageNotifications(conversationId, messageId)
			}
		} catch (ignored: Exception) {
			// failures while clearing notifications are ignored
		}
	}

	private fun resolveAndClearMessageNotifications(conversationId: Long, messageId: Long) {
		val resolveMessageRequest = messagesRepo.pinMessage(conversationId, messageId)
			.withStrategy(DataStrategy.cacheOnly)
			.onSuccess(this::clearMessageNotifications)
		// This uses start() rather than execute(), and notifications are cleared only when the
		// cacheOnly request succeeds.
		resolveMessageRequest.start()
	}

	private fun clearMessageNotifications(messageId: Long) {
		ClearNotificationsIntentService.enqueueClearMessage(appContext, messageId)
	}

	override fun accepts(frameName: String): Boolean =
		"room.messages.deleted" == frameName

	companion object {
	}
}
