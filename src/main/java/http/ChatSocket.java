package http;

import okhttp3.WebSocket;

/**
 * One open chat websocket (OkHttp's WebSocket); WebSocketClient writes the frames to it.
 */
public final class ChatSocket {

    private final WebSocket webSocket;

    public ChatSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    /**
     * Queues the text frame; false once the socket is closing or closed.
     */
    public boolean send(String message) {
        return webSocket.send(message);
    }
}
