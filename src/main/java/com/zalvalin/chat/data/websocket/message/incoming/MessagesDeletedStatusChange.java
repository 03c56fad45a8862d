/*
 * Incoming notice listing the ids of deleted messages in one conversation.
 */
package com.zalvalin.chat.data.websocket.message.incoming;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;

@Keep
public class MessagesDeletedStatusChange {

    /**
     * Gson fills this field from the JSON key roomId.
     */
    @SerializedName("roomId")
    final long conversationId;

    final List<Long> ids;

    public MessagesDeletedStatusChange(long conversationId, List<Long> ids) {
        this.conversationId = conversationId;
        this.ids = ids;
    }

    public long getConversationId() {
        return conversationId;
    }

    /**
     * Returns a new read-only view on each call; a null list makes this throw.
     */
    public List<Long> getMessageIds() {
        return Collections.unmodifiableList(ids);
    }
}
