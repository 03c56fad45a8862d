/*
 * Supplies the system NotificationManager. The factory holds a context provider, and each get()
 * reads the Context from it and asks that context for Context.NOTIFICATION_SERVICE through the
 * static provideNotificationManager.
 */
package app.factory;

import android.app.NotificationManager;
import android.content.Context;

import pe.c_2;
import pe.f_2;

/**
 * Each get() looks up the system NotificationManager for the provider's context.
 */
public final class NetworkHelperFactory implements c_2 {

    private final f_2 contextProvider;

    public NetworkHelperFactory(f_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static NetworkHelperFactory create(f_2 contextProvider) {
        return new NetworkHelperFactory(contextProvider);
    }

    public static NotificationManager provideNotificationManager(Context context) {
        // getSystemService is declared to return Object, hence the cast to NotificationManager.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public NotificationManager get() {
        return provideNotificationManager((Context) contextProvider.get());
    }
}
