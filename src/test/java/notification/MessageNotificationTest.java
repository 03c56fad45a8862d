/*
 * Builds the notification helper through its factory, around a MessageNotificationDisplayer on the
 * application's NotificationManager. It feeds the helper two stored messages from one sender in
 * one room, then reads what was posted through Robolectric's shadow of that manager. The checks
 * cover the count, channel, title, text and both intents of the single notification. A second
 * result with an empty list must leave no notification.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.data.params.DataParams;
import app.notifications.NotificationsContract;

import com.zalvalin.chat.data.access.notification.entity.MessageNotificationData;
import com.zalvalin.chat.entity.message.Message;

import java.util.List;

import notification.builder.MessageNotificationDisplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stored push messages reach the user as one notification on the new-messages channel, and an
 * empty list removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageNotificationTest {

    @Test
    public void storedPushMessagesShowOneNotification() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationHelper helper = NotificationHelperFactory.createInstance(context, manager,
                new MessageNotificationDisplayer(context, manager));
        helper.initialize();

        Message first = message(7, 31, "lunch?");
        Message second = message(7, 32, "at noon");
        helper.onValueResult(new NotificationsContract.NotificationsInfo(false,
                List.of(new MessageNotificationData("Ada Lamb", first), new MessageNotificationData("Ada Lamb", second)),
                1, true), DataParams.Companion.defaults());

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The notification is expected under id 1; if it is posted under another id, this gives
        // null and the next line fails with a NullPointerException.
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("channel_new_messages", shown.getChannelId());
        assertEquals("Ada Lamb", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        // The text is the body of the second, later message, not of the first.
        assertEquals("at noon", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        // Android sends contentIntent when the notification is tapped and deleteIntent when it is
        // dismissed, so both must be set.
        assertTrue(shown.deleteIntent != null && shown.contentIntent != null);

        helper.onValueResult(new NotificationsContract.NotificationsInfo(false, List.of(), 0, false),
                DataParams.Companion.defaults());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    private static Message message(long roomId, long id, String body) {
        Message message = new Message();
        message.id = id;
        message.roomId = roomId;
        message.body = body;
        return message;
    }
}
