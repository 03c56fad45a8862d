/*
 * Base for outgoing frames: each holds a name, a nonce from a shared counter, one shared source
 * description and contents whose type is recorded as "string" or "object".
 */
package com.zalvalin.chat.data.websocket.message.outgoing;

import androidx.annotation.Keep;

@Keep
public abstract class OutgoingFrame {

    private static final Source SOURCE = new Source();
    /**
     * Shared by all subclasses; each new frame takes the current value and increments it, so the
     * first frame gets 0 and the second gets 1.
     */
    private static long sCurrentNonce = 0L;
    private final Source source = SOURCE;
    private final String name;
    private final long nonce;
    public Object contents;
    private String contentType;

    public OutgoingFrame(String name) {
        this.name = name;
        this.nonce = sCurrentNonce++;
    }

    protected void setContents(Object contents) {
        // Any contents other than a String, including a JsonObject, are tagged "object".
        this.contentType = contents instanceof String ? "string" : "object";
        this.contents = contents;
    }

    @Keep
    private static class Source {

        public final String name;
        public final String version;

        private Source() {
            name = "Android App";
            version = "null";
        }
    }

}
