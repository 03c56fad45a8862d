/*
 * Outgoing "room.typing" frame that reports whether the user is typing in a given room. Its room
 * id and flag sit in a private nested holder that only this constructor builds.
 */
package com.zalvalin.chat.data.websocket.message.outgoing;

import androidx.annotation.Keep;

@Keep
public class RoomTypingOutgoingFrame extends OutgoingFrame {

    private static final String FRAME_NAME = "room.typing";

    public RoomTypingOutgoingFrame(long roomId, boolean isTyping) {
        super(FRAME_NAME);
        setContents(new Contents(roomId, isTyping));
    }

    @Keep
    private static class Contents {

        private final long roomId;
        private final boolean isTyping;

        private Contents(long roomId, boolean isTyping) {
            this.roomId = roomId;
            this.isTyping = isTyping;
        }
    }
}
