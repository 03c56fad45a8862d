/*
 * Turns raw websocket text into a WebSocketFrame by parsing it into a Gson JSON object.
 */
package app.websocket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;

public class WebSocketFrameParser {
    private final JsonParser gson = new JsonParser();

    public WebSocketFrame parse(String payload) {
        // Parse the message
        final JsonObject json = gson.parse(payload).getAsJsonObject();
        // Valid JSON that is not an object, such as an array, fails earlier in getAsJsonObject
        // with IllegalStateException.
        return new WebSocketFrame(json);
    }
}
