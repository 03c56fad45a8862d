/*
 * Outgoing authentication frame named "authentication.response" that carries the auth key,
 * installation domain and id, and user id. The nested Contents fixes status and client version to
 * constant strings, and OutgoingFrame marks these contents as an object.
 */
package com.zalvalin.chat.data.websocket.message.outgoing;

import androidx.annotation.Keep;

@Keep
public class AuthFrame extends OutgoingFrame {

    private static final String FRAME_NAME = "authentication.response";

    /**
     * The name goes to the superclass first, so the frame gets its nonce before the contents are
     * attached.
     */
    public AuthFrame(String authKey,
                     String installationDomain,
                     long installationId,
                     long userId) {
        super(FRAME_NAME);
        setContents(new Contents(authKey, installationDomain, installationId, userId));
    }

    /**
     * Its constructor is private, so these contents can be built only through the AuthFrame
     * constructor.
     */
    @Keep
    public static class Contents {

        public final String status;
        public final String authKey;
        public final String clientVersion;
        public final String installationDomain;
        public final long installationId;
        public final long userId;

        private Contents(String authKey,
                         String installationDomain,
                         long installationId,
                         long userId) {
            this.status = "active";
            this.authKey = authKey;
            // This is the four-letter text "null", not a null reference.
            this.clientVersion = "null";
            this.installationDomain = installationDomain;
            this.installationId = installationId;
            this.userId = userId;
        }
    }
}
