/*
 * Provider for FirebaseNotificationConverter: create() always returns one shared provider held in
 * a lazily initialized holder class, while get() builds a new converter on every call.
 */
package notifications;

import pe.c_2;

public final class NotificationConverterProvider implements c_2<FirebaseNotificationConverter> {

    public static FirebaseNotificationConverter createConverter() {
        return new FirebaseNotificationConverter();
    }

    public static NotificationConverterProvider create() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public FirebaseNotificationConverter get() {
        return createConverter();
    }

    private static abstract class SingletonHolder {
        static final NotificationConverterProvider INSTANCE = new NotificationConverterProvider();
    }
}
