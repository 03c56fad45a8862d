/*
 * Posts an ongoing, high-importance notification saying the user was logged out, with an action
 * that starts LogoutJobIntentService. The constructor registers the notification channel first, so
 * the channel exists before showLogoutNotification posts to it. Every call uses the same
 * notification id, so a new call replaces the shown notification rather than adding another.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zalvalin.chat.R
import com.zalvalin.chat.logout.LogoutJobIntentService

class LogoutNotifier(
    private val appContext: Context,
    private val notificationManager: NotificationManager
) {

    init {
        createChannel()
    }

    private fun createChannel() {
        // Notification channels exist only from API 26. On older versions NotificationCompat takes
        // the channel id and ignores it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationChannel = NotificationChannel(
            CHANNEL_GENERAL,
            appContext.getString(R.string.notification_channel_general),
            NotificationManager.IMPORTANCE_HIGH
        )
        // VISIBILITY_PRIVATE hides the notification's text on a secure lock screen.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(notificationChannel)
    }

    fun showLogoutNotification() {
        val logoutIntent = Intent(appContext, LogoutJobIntentService::class.java)
        // FLAG_UPDATE_CURRENT reuses one PendingIntent for this request code and intent.
        // FLAG_IMMUTABLE stops the receiver from changing the intent.
        val logoutPendingIntent = PendingIntent.getService(
            appContext, 0, logoutIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val title = appContext.getString(R.string.chat_notification_logged_out_title)
        val text = appContext.getString(R.string.chat_notification_logged_out_text)
        val style = NotificationCompat.BigTextStyle()
            .setBigContentTitle(title)
            .bigText(text)
        // Ongoing and not auto-cancelled, so the user cannot swipe it away and tapping does not
        // dismiss it.
        val builder = NotificationCompat.Builder(appContext, CHANNEL_GENERAL)
            .setAutoCancel(false)
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .addAction(0, appContext.getString(R.string.chat_notification_logged_out_restart), logoutPendingIntent)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(style)
        notificationManager.notify(LOGGED_OUT_NOTIFICATION_ID, builder.build())
    }

    private companion object {
        const val CHANNEL_GENERAL = "channel_general"
        const val LOGGED_OUT_NOTIFICATION_ID = 763487
    }
}
