package notification.builder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.main.LaunchingNotification;
import app.main.MainActivityArguments;

import com.zalvalin.chat.R;
import com.zalvalin.chat.data.access.notification.entity.MessageNotificationData;
import com.zalvalin.chat.entity.message.Message;

import java.util.List;

import navigation.LaunchArgsHelper;

/**
 * Shows the stored chat messages as one notification (id 1) on the channel_new_messages channel,
 * or removes it when nothing is stored. Tapping it opens the main screen, at the conversation when
 * all messages are from one; dismissing it clears the stored messages.
 */
public class MessageNotificationDisplayer {

    static final int NOTIFICATION_ID = 1;

    private static final String CHANNEL_NEW_MESSAGES = "channel_new_messages";

    /**
     * Named by class name so this notification does not tie the notification code to the main
     * screen's class.
     */
    private static final String MAIN_ACTIVITY = "com.zalvalin.chat.main.MainActivity";

    /**
     * The receiver's intent (ClearNotificationsBroadcastReceiver.createIntent), named the same way.
     */
    private static final String CLEAR_RECEIVER = "com.zalvalin.chat.notification.receiver.ClearNotificationsBroadcastReceiver";

    private final Context context;
    private final NotificationManager notificationManager;

    public MessageNotificationDisplayer(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    /**
     * @param isSilent                  no sound or vibration for this update
     * @param messages                  the stored MessageNotificationData, oldest first
     * @param uniqueRoomsCount          how many conversations the messages come from
     * @param singlePairConversation    all messages are from one pair conversation
     */
    public void show(boolean isSilent, List messages, int uniqueRoomsCount, boolean singlePairConversation) {
        if (messages.isEmpty()) {
            notificationManager.cancel(NOTIFICATION_ID);
            return;
        }
        MessageNotificationData latest = (MessageNotificationData) messages.get(messages.size() - 1);
        boolean singleRoom = uniqueRoomsCount == 1;
        String title = singleRoom
                ? latest.getRoomTitle()
                : context.getResources().getQuantityString(R.plurals.notification_new_messages,
                        messages.size(), messages.size(), uniqueRoomsCount);

        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle().setBigContentTitle(title);
        for (Object item : messages) {
            style.addLine(lineOf((MessageNotificationData) item, singleRoom, singlePairConversation));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_NEW_MESSAGES)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.notification_light))
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentTitle(title)
                .setContentText(lineOf(latest, singleRoom, singlePairConversation))
                .setStyle(style)
                .setNumber(messages.size())
                .setAutoCancel(true)
                .setSilent(isSilent)
                .setContentIntent(openIntent(singleRoom ? latest.getMessage().roomId : -1L))
                .setDeleteIntent(PendingIntent.getBroadcast(context, 0,
                        new Intent(CLEAR_RECEIVER + ".ACTION_CLEAR_NOTIFICATIONS")
                                .setComponent(new ComponentName(context, CLEAR_RECEIVER)),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * In a pair conversation the title already names the sender; elsewhere each line starts with
     * the sender's first name when it is known, and with the conversation when there are several.
     */
    private CharSequence lineOf(MessageNotificationData data, boolean singleRoom, boolean pair) {
        Message message = data.getMessage();
        StringBuilder line = new StringBuilder();
        if (!singleRoom) {
            line.append(data.getRoomTitle()).append(": ");
        }
        if (!pair && message.user != null) {
            line.append(message.user.getFirstName()).append(": ");
        }
        return line.append(message.body);
    }

    private PendingIntent openIntent(long conversationId) {
        Intent intent = new Intent().setComponent(new ComponentName(context, MAIN_ACTIVITY))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LaunchArgsHelper.setArgs(intent, new MainActivityArguments(false, false,
                conversationId == -1L ? null : new LaunchingNotification(conversationId)));
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
