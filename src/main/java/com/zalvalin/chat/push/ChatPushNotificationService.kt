/*
 * A push messaging service that has its PushMessageHandler injected in onCreate and returns it as
 * the delegate from buildDelegate. On each new token it also queues the clearing of all
 * notifications.
 */
package com.zalvalin.chat.push

import android.annotation.SuppressLint
import com.zalvalin.chat.data.notification.service.ClearNotificationsIntentService
import app.push.ChatComponent
import app.di4.ChatInjector
import javax.inject.Inject
import app.push.service.PushMessagingService
import app.push.PushMessageHandler

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class ChatPushNotificationService : PushMessagingService() {

    @Inject
    internal lateinit var interactor: PushMessageHandler

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        ClearNotificationsIntentService.enqueueClearAll(this)
    }

    /**
     * Injection runs before super.onCreate, so interactor is set before any base-class setup.
     */
    override fun onCreate() {
        (ChatInjector.holder.get() as ChatInjector).injectPushService(this)
        super.onCreate()
    }

    override fun buildDelegate(): ChatComponent {
        return interactor
    }
}
