/*
 * Supplies the NotificationManagerCompat that notification permission state is read from, built
 * from whatever context the injected provider gives. create and the constructor are
 * interchangeable, and each get asks the provider again instead of caching.
 */
package app.notification.permission;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Provider;

/**
 * Dagger-style factory for the notification manager the permission state is read from
 * (NotificationManagerCompat.areNotificationsEnabled).
 */
public final class NotificationPermissionFactory implements pe.c_2<NotificationManagerCompat> {
    private final Provider<?> contextProvider;

    public NotificationPermissionFactory(Provider<?> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static NotificationPermissionFactory create(Provider<?> contextProvider) {
        return new NotificationPermissionFactory(contextProvider);
    }

    @Override
    public NotificationManagerCompat get() {
        // The provider is untyped, so its value is cast to Context; any other value fails here
        // with ClassCastException.
        return NotificationManagerCompat.from((Context) contextProvider.get());
    }
}
