package com.zalvalin.chat.push

import android.annotation.SuppressLint
import com.zalvalin.chat.data.notification.service.ClearNotificationsIntentService
import app.push.ChatComponent
import javax.inject.Inject
import app.push.service.PushMessagingService
import app.push.PushMessageHandler
import pushhandling.PushMessageProcessor

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class ChatPushNotificationService : PushMessagingService() {

    @Inject
    internal lateinit var interactor: PushMessageHandler

    override fun onNewToken() {
        // When the token is replaced, all current notifications are queued for clearing.
        super.onNewToken()
        ClearNotificationsIntentService.enqueueClearAll(this)
    }

    override fun onCreate() {
        (ChatComponent.get() as ChatComponent).injectPushService(this)
        super.onCreate()
    }

    override fun createComponent(): PushMessageProcessor {
        return interactor
    }
}
