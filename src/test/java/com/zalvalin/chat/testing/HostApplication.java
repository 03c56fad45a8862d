package com.zalvalin.chat.testing;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.zalvalin.chat.ChatApplication;

/**
 * ChatApplication as Android starts it: on a device FirebaseInitProvider runs before onCreate;
 * Robolectric runs no manifest providers, so this does the host's part. Named in robolectric.properties.
 */
public class HostApplication extends ChatApplication {
    @Override
    public void onCreate() {
        // Firebase's session client fails on background threads under Robolectric; with no default
        // handler, Crashlytics' handler would then end the test JVM.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
        FirebaseApp.initializeApp(this);
        // androidx.startup's provider (WorkManagerInitializer) likewise runs before onCreate.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
        super.onCreate();
    }
}
