/*
 * Outgoing frame named "room.user.active" that carries a room id and the id of the last viewed
 * message. Its private Contents holder can be built only through this frame's constructor.
 */
package com.zalvalin.chat.data.websocket.message.outgoing;

import androidx.annotation.Keep;

@Keep
public class MarkConversationAsReadFrame extends OutgoingFrame {

    private static final String NAME = "room.user.active";

    public MarkConversationAsReadFrame(long roomId, long lastViewedMessageId) {
        super(NAME);
        setContents(new Contents(roomId, lastViewedMessageId));
    }

    @Keep
    private static class Contents {

        private final long roomId;
        private final long lastViewedMessageId;

        private Contents(long roomId, long lastViewedMessageId) {
            this.roomId = roomId;
            this.lastViewedMessageId = lastViewedMessageId;
        }
    }
}
