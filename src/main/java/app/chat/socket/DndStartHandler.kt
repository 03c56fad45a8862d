/*
 * Handles "dnd.start" socket frames. The contents are parsed as an ActiveDnd, turned into a stored
 * status by DndStatusConverter, and saved under the payload's userId, which is the key the
 * "dnd.end" handler later removes.
 */
package app.chat.socket

import app.requests2.RequestQueue
import com.google.gson.Gson
import com.zalvalin.chat.data.api.dnd.response.ActiveDnd
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame
import dnd.DndStatusConverter

class DndStartHandler(
	private val gson: Gson,
	private val dndStatusConverter: DndStatusConverter,
	private val dndStatusesRepo: RequestQueue
) : WebSocketFrameHandler {
	override fun handle(frame: WebSocketFrame) {
		val activeDnd = gson.fromJson(frame.contents, ActiveDnd::class.java)

		dndStatusesRepo.saveItem(activeDnd.userId, dndStatusConverter.fromActiveResponse(activeDnd))
			.execute()
	}

	override fun accepts(frameName: String) = frameName == "dnd.start"

	companion object {
	}
}
