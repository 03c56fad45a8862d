/*
 * Handles "room.user.active" frames by first decoding each frame into a RoomUserActive. The room
 * with that id is then requested from the repository with the cacheOnly strategy and run
 * synchronously through execute(). Only after that call returns is the decoded object published as
 * a RoomUserActive event.
 */
package app.chat.socket;

import app.request2.RequestRepository;

import chat.events.ChatEvent;
import chat.events.ContextHelper;

import com.google.gson.Gson;
import com.zalvalin.chat.data.websocket.message.incoming.RoomUserActive;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.data.repository.request.DataStrategy;

import logging.Logger;

public class RoomUserActiveHandler implements WebSocketFrameHandler {
    private RequestRepository roomApi;
    private Gson gson;
    private ContextHelper eventBus;

    RoomUserActiveHandler(RequestRepository roomApi, Gson gson, ContextHelper eventBus) {
        this.roomApi = roomApi;
        this.gson = gson;
        this.eventBus = eventBus;
    }

    @Override
    public void handle(WebSocketFrame frame) {
        RoomUserActive response = (RoomUserActive)this.gson.fromJson(frame.getContents(), RoomUserActive.class);

        // An exception from the room request skips the publish and is only logged, so a failed
        // lookup never escapes handle().
        try {
            this.roomApi.requestById(response.getRoomId())
                .withStrategy(DataStrategy.cacheOnly)
                .execute();
            this.eventBus.publish(ChatEvent.RoomUserActive, response);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public boolean accepts(String type) {
        return "room.user.active".equals(type);
    }
}
