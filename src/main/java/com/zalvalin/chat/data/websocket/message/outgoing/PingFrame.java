/*
 * Outgoing "ping" frame whose contents are an empty JSON object, tagged "object" because it is not
 * a String.
 */
package com.zalvalin.chat.data.websocket.message.outgoing;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

@Keep
public class PingFrame extends OutgoingFrame {

    private static final String FRAME_NAME = "ping";
    /**
     * One static instance serves as the contents of every ping frame.
     */
    private static final JsonObject EMPTY_JSON_OBJECT = new JsonObject();

    public PingFrame() {
        super(FRAME_NAME);
        setContents(EMPTY_JSON_OBJECT);
    }
}
