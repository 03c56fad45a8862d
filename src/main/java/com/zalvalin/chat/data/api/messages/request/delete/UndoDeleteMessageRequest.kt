/*
 * Request body that restores a deleted message by sending a nested message whose status is set to
 * "active".
 */
package com.zalvalin.chat.data.api.messages.request.delete

import androidx.annotation.Keep

@Keep
data class UndoDeleteMessageRequest(val message: UndoDeleteMessage) {

    companion object {
        @JvmStatic
        fun create(): UndoDeleteMessageRequest {
            return UndoDeleteMessageRequest(
                UndoDeleteMessage("active")
            )
        }
    }

    @Keep
    data class UndoDeleteMessage(val status: String)
}
