package app.resources;

import com.zalvalin.chat.ChatApplication;

import app.notification.LogoutNotifier;

/**
 * Field setter for ChatApplication (the component's injectApplication calls it).
 */
public abstract class ChatApplicationBinder {

    public static void setComponent(ChatApplication instance, LogoutNotifier applicationUpdatePresenter) {
        instance.applicationUpdatePresenter = applicationUpdatePresenter;
    }
}
