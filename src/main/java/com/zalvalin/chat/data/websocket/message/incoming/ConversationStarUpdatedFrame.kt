/*
 * Lists, by id, the conversations an incoming starred-state update names.
 */
package com.zalvalin.chat.data.websocket.message.incoming

import androidx.annotation.Keep

@Keep
data class ConversationStarUpdatedFrame(val conversations: List<ConversationUpdate>) {

    @Keep
    data class ConversationUpdate(val id: Long)
}
