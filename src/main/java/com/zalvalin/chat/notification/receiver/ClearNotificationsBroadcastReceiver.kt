/*
 * Receives a broadcast carrying its own action and hands the clearing of all notifications to
 * ClearNotificationsIntentService. Callers build the matching intent with createIntent, so the
 * action set there and the check in onReceive stay in step.
 */
package com.zalvalin.chat.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalvalin.chat.data.notification.service.ClearNotificationsIntentService

internal class ClearNotificationsBroadcastReceiver : BroadcastReceiver() {

    companion object {

        /**
         * The fully qualified class name as a prefix keeps this action string apart from actions
         * that other receivers use.
         */
        private val actionClearNotifications = ClearNotificationsBroadcastReceiver::class
            .java
            .name + ".ACTION_CLEAR_NOTIFICATIONS"

        fun getAction(): String {
            return actionClearNotifications
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, ClearNotificationsBroadcastReceiver::class.java)
            intent.action = getAction()
            return intent
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, or none at all, is ignored.
        if (actionClearNotifications != intent.action) {
            return
        }

        ClearNotificationsIntentService.enqueueClearAll(context)
    }
}
