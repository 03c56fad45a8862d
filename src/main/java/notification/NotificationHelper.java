/*
 * Sets up the new-messages notification channel and shows message notifications in response to
 * notification results. initialize registers the channel only on Android O and later, with high
 * importance and private lockscreen visibility. onValueResult casts its result to
 * NotificationsInfo and hands it to registerPushTokens, which passes the silent flag, messages,
 * room count and pair-conversation flag to MessageNotificationDisplayer.show. A failed flag result
 * is passed as a RuntimeException to wh.a_2.m.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.data.params.DataParams;
import app.notifications.NotificationsContract;

import androidx.core.content.ContextCompat;

import compat.NotificationChannelFactory;

import notification.builder.MessageNotificationDisplayer;

public class NotificationHelper implements NotificationsContract.BadgeListener {

    private final Context context;
    private final NotificationManager notificationManager;
    private final MessageNotificationDisplayer pushRegistrar;

    NotificationHelper( Context context, NotificationManager notificationManager, MessageNotificationDisplayer pushRegistrar) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.pushRegistrar = pushRegistrar;
    }

    private void createChannel() {
        // Calling initialize again submits a channel with the same id, which NotificationManager
        // applies as an update to the existing channel and not as a second channel.
        NotificationChannel channel = NotificationChannelFactory.create("channel_new_messages", context.getString(2131952228), NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(ContextCompat.getColor(context, 2131099712));
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
    }

    private void ensureChannel() {
        // NotificationChannel exists only from API 26, so this check keeps older devices from
        // reaching createChannel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    @Override
    public void setBadgeCount(int count) {
        notificationManager.cancel(count);
    }

    public void cancelNotification() {
        notificationManager.cancel(1);
    }

    public void initialize() {
        ensureChannel();
    }

    public void registerPushTokens(NotificationsContract.NotificationsInfo notificationsInfo, DataParams params) {
        // The four NotificationsInfo values are passed to show in this order.
        pushRegistrar.show(notificationsInfo.isSilent(),
            notificationsInfo.getMessages(),
            notificationsInfo.getUniqueRoomsCount(),
            notificationsInfo.isAllMessagesBelongToPairConversation());
    }

    @Override
    public void onFlagResult(boolean success, DataParams params) {
        if (!success) {
            // Only failures are reported; a successful result does nothing.
            wh.a_2.m(new RuntimeException("Failed to update Push Notifications"));
        }
    }

    @Override
    public void onValueResult(Object result, DataParams params) {
        // Every value result delivered here must be a NotificationsInfo, or the cast throws
        // ClassCastException.
        registerPushTokens((NotificationsContract.NotificationsInfo) result, params);
    }

}
