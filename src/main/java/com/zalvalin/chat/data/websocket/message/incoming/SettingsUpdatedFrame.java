/*
 * Incoming frame carrying the email notification setting as a string.
 */
package com.zalvalin.chat.data.websocket.message.incoming;

import androidx.annotation.Keep;

@Keep
public class SettingsUpdatedFrame {

    public final String emailNotifications;

    public SettingsUpdatedFrame(String emailNotifications) {
        this.emailNotifications = emailNotifications;
    }
}
