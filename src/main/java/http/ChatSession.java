package http;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocketListener;

/**
 * Opens the chat websockets with the account's HTTP client (its TLS settings and timeouts).
 */
public final class ChatSession {

    private final OkHttpClient client;

    public ChatSession(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Starts connecting to the socket URL (wss://...); the listener hears the opening, the frames
     * and the end of this socket.
     */
    public void open(String url, WebSocketListener listener) {
        Request request = new Request.Builder().url(url).build();
        client.newWebSocket(request, listener);
    }
}
