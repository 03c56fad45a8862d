/*
 * Provider-style factory for NotificationPermissionStore. It keeps three injected f_2 providers
 * and casts what each get() returns to a Context, a CoroutineDispatcher and SharedPreferences. The
 * static newInstance builds a store directly from those three values without any providers.
 */
package app.credentials;

import android.content.Context;
import android.content.SharedPreferences;

import app.notification.permission.NotificationPermissionStore;

import kotlinx.coroutines.CoroutineDispatcher;

import pe.c_2;
import pe.f_2;

/**
 * Each get() builds the notification-permission store (the LoadableSource of getCredentialsProvider)
 * on the provided context, IO dispatcher and preferences.
 */
public final class CredentialsProviderFactory implements c_2 {

    private final f_2 contextProvider;

    private final f_2 dispatcherProvider;

    private final f_2 preferencesProvider;

    public CredentialsProviderFactory(f_2 contextProvider, f_2 dispatcherProvider, f_2 preferencesProvider) {
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static CredentialsProviderFactory create(f_2 contextProvider, f_2 dispatcherProvider, f_2 preferencesProvider) {
        return new CredentialsProviderFactory(contextProvider, dispatcherProvider, preferencesProvider);
    }

    public static NotificationPermissionStore newInstance(Context context, CoroutineDispatcher ioDispatcher, SharedPreferences preferences) {
        return new NotificationPermissionStore(context, ioDispatcher, preferences);
    }

    @Override
    public NotificationPermissionStore get() {
        // The providers are read anew on each call, so every get() returns a distinct store. A
        // provider whose value has the wrong type throws ClassCastException here, not at
        // construction.
        return newInstance((Context) contextProvider.get(), (CoroutineDispatcher) dispatcherProvider.get(),
                (SharedPreferences) preferencesProvider.get());
    }
}
