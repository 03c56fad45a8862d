/*
 * Handles "dnd.end" socket frames by parsing the contents as an ActiveDnd and running the status
 * store's removeItem request for that payload's userId.
 */
package app.chat.socket

import app.requests2.RequestQueue
import com.google.gson.Gson
import com.zalvalin.chat.data.api.dnd.response.ActiveDnd
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame

class DndEndHandler(
	private val gson: Gson,
	private val dndStatusesRepo: RequestQueue
) : WebSocketFrameHandler {

	override fun handle(frame: WebSocketFrame) {
		val dnd = gson.fromJson(frame.contents, ActiveDnd::class.java)

		// Only the user id is used; the rest of the parsed payload is ignored.
		dndStatusesRepo.removeItem(dnd.userId)
			.execute()
	}

	override fun accepts(frameName: String) = frameName == "dnd.end"

	companion object {
	}
}
