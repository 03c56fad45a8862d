/*
 * Extends the chat graph with LoginInitializer injection and a factory that takes a Context and a
 * ProfileComponent. Its holder field hides ChatInjector.holder and is a separate
 * ChatSubcomponentHolder, so the two names reach different objects.
 */
package app.di4;

import android.content.Context;
import app.account4.LoginInitializer;
import app.inject.ProfileComponent;
import component.SingletonComponent;

public interface ChatSubcomponent extends ChatInjector {
    ChatSubcomponentHolder holder = ChatSubcomponentHolder.INSTANCE;

    void injectDelegate(LoginInitializer loginInitializer);

    interface ChatSubcomponentFactory{

        /**
         * ChatComponentProvider.factory() supplies the implementation.
         */
        ChatSubcomponent create(Context profileId, ProfileComponent businessComponent);
    }
    final class ChatSubcomponentHolder extends SingletonComponent<ChatSubcomponent> {
        static final ChatSubcomponentHolder INSTANCE = new ChatSubcomponentHolder();

        private ChatSubcomponentHolder() {}
    }
}
