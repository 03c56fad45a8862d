/*
 * Builds a MessageNotificationDisplayer from two f_2 values each time get() is called. It casts
 * one value's get() result to a Context and the other's to a NotificationManager. Nothing is
 * cached, so every call yields a separate displayer.
 */
package notification.builder;

import android.app.NotificationManager;
import android.content.Context;

import pe.c_2;
import pe.f_2;

/**
 * Builds a new MessageNotificationDisplayer on every get(), from the context and the notification
 * manager providers.
 */
public final class MessageNotificationDisplayerFactory implements c_2<MessageNotificationDisplayer> {
    private final f_2 contextProvider;
    private final f_2 notificationManagerProvider;

    public MessageNotificationDisplayerFactory(f_2 contextProvider, f_2 notificationManagerProvider) {
        this.contextProvider = contextProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    public static MessageNotificationDisplayerFactory create(f_2 contextProvider, f_2 notificationManagerProvider) {
        return new MessageNotificationDisplayerFactory(contextProvider, notificationManagerProvider);
    }

    @Override
    public MessageNotificationDisplayer get() {
        // If either source returns another type, this line throws ClassCastException at call time
        // rather than when the factory is built.
        return new MessageNotificationDisplayer((Context) contextProvider.get(),
                (NotificationManager) notificationManagerProvider.get());
    }
}
