package com.zalvalin.chat.testing;

import com.google.firebase.FirebaseApp;
import com.zalvalin.chat.ChatApplication;

/**
 * ChatApplication as Android starts it: on a device FirebaseInitProvider runs before onCreate;
 * Robolectric runs no manifest providers, so this does the host's part. Named in robolectric.properties.
 */
public class HostApplication extends ChatApplication {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
