/*
 * Wraps the JSON root of an incoming frame, reading its name and content type at once and its
 * contents only when first asked for.
 */
package com.zalvalin.chat.data.websocket.message.incoming;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import java.util.Objects;

@Keep
public class WebSocketFrame {

    private final JsonObject jsonRoot;

    private final String type;
    private JsonObject contents;
    private final String name;

    /**
     * Throws if contentType or name is missing or not a string, because get returns null for a
     * missing key.
     */
    public WebSocketFrame(JsonObject jsonRoot) {
        this.jsonRoot = jsonRoot;
        this.type = jsonRoot.get("contentType").getAsString();
        this.name = jsonRoot.get("name").getAsString();
    }

    /**
     * Only a content type of "object" yields contents; for any other type this returns null on
     * every call. The first successful read is cached.
     */
    public JsonObject getContents() {
        if (contents == null) {
            if (Objects.equals("object", type)) {
                contents = jsonRoot.get("contents").getAsJsonObject();
            }
        }

        return contents;
    }

    public String getName() {
        return name;
    }
}
