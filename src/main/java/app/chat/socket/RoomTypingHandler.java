/*
 * Turns "room.typing" socket frames into RoomTyping events. handle() decodes the frame's JSON
 * contents with Gson into a RoomTypingFrame, copies its userId, roomId and isTyping into a
 * RoomTypingEvent, and publishes that event on the event bus. No repository is touched.
 */
package app.chat.socket;

import chat.events.ChatEvent;
import chat.events.ContextHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvalin.chat.data.access.conversation.event.RoomTypingEvent;
import com.zalvalin.chat.data.websocket.message.incoming.RoomTypingFrame;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;

public class RoomTypingHandler implements WebSocketFrameHandler {
    private final Gson gson;
    private final ContextHelper eventBus;

    RoomTypingHandler(Gson gson, ContextHelper eventBus) {
        this.gson = gson;
        this.eventBus = eventBus;
    }

    @Override
    public void handle(WebSocketFrame frame) {
        JsonObject contents = frame.getContents();
        RoomTypingFrame response = (RoomTypingFrame)this.gson.fromJson(contents, RoomTypingFrame.class);
        RoomTypingEvent data = new RoomTypingEvent(response.userId, response.roomId, response.isTyping);
        this.eventBus.publish(ChatEvent.RoomTyping, data);
    }

    @Override
    public boolean accepts(String type) {
        // Only this exact string is accepted; any other type, including one that differs only in
        // case, is refused.
        return "room.typing".equals(type);
    }
}
