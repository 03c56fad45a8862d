/*
 * Sets the interactor field of a ChatPushNotificationService to the given handler, replacing any
 * earlier value.
 */
package app.push.service;

import app.push.PushMessageHandler;
import com.zalvalin.chat.push.ChatPushNotificationService;

public abstract class ChatPushServiceInjector {

    public static void injectPushHandler(ChatPushNotificationService instance, PushMessageHandler interactor) {
        instance.interactor = interactor;
    }
}
