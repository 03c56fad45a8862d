package com.zalvalin.chat.testing;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.zalvalin.chat.ChatApplication;

import java.util.Arrays;

/**
 * ChatApplication as Android starts it: on a device the manifest's providers (FirebaseInitProvider,
 * androidx.startup's InitializationProvider) run before onCreate; Robolectric runs no manifest
 * providers, so this does the host's part. Named in robolectric.properties.
 */
public class HostApplication extends ChatApplication {
    @Override
    public void onCreate() {
        // Firebase's session client fails on background threads under Robolectric; with no default
        // handler, Crashlytics' handler would then end the test JVM.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
            for (ProviderInfo provider : providers) {
                ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance()).attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
