package app.chat.socket;

import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;

/**
 * Dedicated to updating the repositories upon receiving specific frame topics.
 * Also acquires all the necessary data to serve said frames.
 */
public interface WebSocketFrameHandler {

    /**
     * Called only for frames whose type this handler accepted.
     */
    void handle(final WebSocketFrame frame);

    /**
     * Returns true for the frame types handle() should receive.
     */
    boolean accepts(final String type);

}
