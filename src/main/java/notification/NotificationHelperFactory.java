/*
 * Builds NotificationHelper objects from three f_2 values supplied at construction. create and the
 * constructor only store them; get calls each one's get in turn, casts the results to Context,
 * NotificationManager and MessageNotificationDisplayer, and passes them to createInstance. Every
 * call to get builds a new helper.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

import notification.builder.MessageNotificationDisplayer;

import pe.c_2;
import pe.f_2;

public final class NotificationHelperFactory implements c_2
{
    private final f_2 contextProvider;

    private final f_2 notificationManagerProvider;

    private final f_2 pushRegistrarProvider;

    public NotificationHelperFactory( f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3 )
    {
        this.contextProvider = objectProvider;
        this.notificationManagerProvider = objectProvider2;
        this.pushRegistrarProvider = objectProvider3;
    }

    public static NotificationHelperFactory create( f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3 )
    {
        return new NotificationHelperFactory( objectProvider, objectProvider2, objectProvider3 );
    }

    public static NotificationHelper createInstance( Context context, NotificationManager notificationManager, MessageNotificationDisplayer messageNotificationDisplayer )
    {
        // Static, so a helper can be built from ready objects without going through the stored f_2
        // values.
        return new NotificationHelper( context, notificationManager, messageNotificationDisplayer );
    }

    @Override
    public NotificationHelper get()
    {
        // The values are fetched in the order context, manager, displayer; a value of the wrong
        // type fails with ClassCastException at the casts below.
        Object object = contextProvider.get();
        Object object2 = notificationManagerProvider.get();
        Object object3 = pushRegistrarProvider.get();
        return createInstance( (Context) object, (NotificationManager) object2, (MessageNotificationDisplayer) object3 );
    }
}
