/*
 * Wraps a message id and its new body in a nested message object, forming the request body for
 * editing an existing message.
 */
package com.zalvalin.chat.data.api.messages.request

import androidx.annotation.Keep

@Keep
data class PutMessageRequest(val message: EditMessageRequest) {

    @Keep
    data class EditMessageRequest(
        val id: Long,
        val body: String
    )
    companion object {
        @JvmStatic
        fun from(id: Long, body: String): PutMessageRequest {
            return PutMessageRequest(EditMessageRequest(id, body))
        }
    }
}
