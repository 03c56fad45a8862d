/*
 * Carries only the id of a newly created room.
 */
package com.zalvalin.chat.data.api.conversation.response

import androidx.annotation.Keep

@Keep
data class PostNewRoomResponse(val roomId : Long)
