package notifications;

import dagger.internal.Factory;

/**
 * Bound as NotificationConverter. get() builds a new FirebaseNotificationConverter on every call,
 * and only the provider is a singleton.
 */
public final class NotificationConverterProvider implements Factory<NotificationConverter> {

    public static FirebaseNotificationConverter createConverter() {
        return new FirebaseNotificationConverter();
    }

    public static NotificationConverterProvider instance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public FirebaseNotificationConverter get() {
        return createConverter();
    }

    /**
     * The holder class creates INSTANCE lazily on first use, and JVM class initialisation makes
     * that thread-safe.
     */
    private static abstract class SingletonHolder {
        static final NotificationConverterProvider INSTANCE = new NotificationConverterProvider();
    }
}
