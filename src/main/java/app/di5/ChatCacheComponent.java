/*
 * Declares injection points for the message prefetch, message purge and conversation prefetch
 * workers, plus a hook that attaches the cache lifecycle to an AppInitializer. A shared holder,
 * reachable through the interface constant, keeps the built component. A builder creates that
 * component from a Context and the ChatAppDependencies exposed by another component.
 */
package app.di5;

import android.content.Context;

import com.zalvalin.chat.data.cache.conversation.worker.ConversationPrefetchWorker;
import com.zalvalin.chat.data.cache.message.worker.MessagePrefetchWorker;
import com.zalvalin.chat.data.cache.message.worker.MessagePurgeWorker;

import app.di2.AppComponent;
import app.startup2.AppInitializer;

import component.ComponentBase;

/**
 * The base Chat component interface for providing main components injections.
 */
public interface ChatCacheComponent extends AppComponent {
    void injectMessagePrefetchWorker(MessagePrefetchWorker messagePrefetchWorker);

    void injectMessagePurgeWorker(MessagePurgeWorker messagePurgeWorker);

    void injectConversationPrefetchWorker(ConversationPrefetchWorker conversationPrefetchWorker);

    /**
     * This is the same holder object as the nested singleton, exposed on the interface so callers
     * do not name the stub class; ChatApplicationLifecycle clears it on termination.
     */
    static final ChatCacheComponent.ChatCacheComponentStub instance = ChatCacheComponent.ChatCacheComponentStub.instance;

    public void attachCacheLifecycle(AppInitializer manager);

    /**
     * Holder of the ChatCacheComponent instance.
     */
    final class ChatCacheComponentStub extends ComponentBase<ChatCacheComponent> {

        static final ChatCacheComponent.ChatCacheComponentStub instance = new ChatCacheComponent.ChatCacheComponentStub();

        private ChatCacheComponentStub() {
        }
    }

    /**
     * Factory for ChatCacheComponent instances.
     */
    interface ChatCacheComponentBuilder {

        /**
         * Any ChatAppDependencies can be passed here, including a ChatNotificationComponent, since
         * that interface extends it.
         */
        ChatCacheComponent createComponent(Context context, ChatAppDependencies dependencies);
    }
}
