/*
 * Handles "user.status.updated" frames by keeping the status store in step with the payload. A
 * null body removes the user's entry; otherwise the StatusMapper output is saved under the userId.
 */
package app.chat.socket

import app.lifecycle2.ScreenCallbacks
import app.statuses.StatusMapper
import com.google.gson.Gson
import com.zalvalin.chat.data.websocket.message.incoming.UserStatusUpdated
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame

class UserStatusUpdatedHandler(
	private val gson: Gson,
	private val statusConverter: StatusMapper,
	private val statusesRepo: ScreenCallbacks
) : WebSocketFrameHandler {
	override fun handle(frame: WebSocketFrame) {
		val statusUpdate = gson.fromJson(frame.contents, UserStatusUpdated::class.java)

		if (statusUpdate.body == null) {
			statusesRepo.removeItem(statusUpdate.userId)
				.execute()
		} else {
			// mapUpdate receives the whole update, body included, and its result replaces any
			// stored entry for this user id.
			statusesRepo.saveItem(statusUpdate.userId, statusConverter.mapUpdate(statusUpdate))
				.execute()
		}
	}

	override fun accepts(frameName: String) = "user.status.updated" == frameName

	companion object {
	}
}
