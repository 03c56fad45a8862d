/*
 * Declares the notification-side Chat component. It extends ChatAppDependencies with an injection
 * method for the token registration worker and a lifecycle attach hook. The built component is
 * kept in a shared SingletonComponent holder, and a builder creates it from a Context alone, as
 * ChatComponentFactory does.
 */
package app.di5;

import android.content.Context;

import com.zalvalin.chat.data.notification.worker.TokenRegistrationWorker;

import app.startup2.GlobalComponentInitializer;

import component.SingletonComponent;

/**
 * The Chat component interface for providing main component/worker injections.
 */
public interface ChatNotificationComponent extends ChatAppDependencies {

    public void injectTokenRegistrationWorker(TokenRegistrationWorker tokenRegistrationWorker);

    /**
     * ChatApplicationLifecycle reads this holder's value and casts it back to
     * ChatNotificationComponent.
     */
    public static final ChatNotificationComponent.ChatNotificationComponentStub instance = ChatNotificationComponent.ChatNotificationComponentStub.instance;

    public void attachLifecycle(GlobalComponentInitializer manager);

    /**
     * Factory for ChatNotificationComponent instances.
     */
    public static interface ChatNotificationComponentBuilder {

        /**
         * Only a Context is needed, unlike the cache component builder, which also takes
         * ChatAppDependencies.
         */
        public ChatNotificationComponent createComponent(Context context);
    }

    /**
     * Holder of the ChatNotificationComponent instance.
     */
    static final class ChatNotificationComponentStub extends SingletonComponent<ChatNotificationComponent> {

        static final ChatNotificationComponent.ChatNotificationComponentStub instance = new ChatNotificationComponent.ChatNotificationComponentStub();

        private ChatNotificationComponentStub() {
        }
    }
}
