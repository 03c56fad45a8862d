/*
 * Supplies MessagesDeletedHandler objects built from four dependencies: a Context, a
 * MessageRepository, a ChatRequestRepository and a Gson, each drawn from its own provider. get()
 * pulls all four on every call and routes them through newInstance, so each call returns a new
 * handler. Code that already holds the four dependencies can call newInstance itself.
 */
package app.chat.socket;

import android.content.Context;

import chat.message.MessageRepository;
import chat.repository.ChatRequestRepository;

import com.google.gson.Gson;

import inject.ObjectProvider;

import pe.c_2;

public final class ContextualStoreFactory implements c_2 {
    private final ObjectProvider contextProvider;
    private final ObjectProvider messageRepositoryProvider;
    private final ObjectProvider chatRequestRepositoryProvider;
    private final ObjectProvider gsonProvider;

    /**
     * The providers are stored as given and nothing is fetched here, so a provider that cannot
     * supply its object only fails once get() runs.
     */
    public ContextualStoreFactory(ObjectProvider contextProvider, ObjectProvider messageRepositoryProvider, ObjectProvider chatRequestRepositoryProvider, ObjectProvider gsonProvider) {
        this.contextProvider = contextProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.chatRequestRepositoryProvider = chatRequestRepositoryProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ContextualStoreFactory of(ObjectProvider contextProvider, ObjectProvider messageRepositoryProvider, ObjectProvider chatRequestRepositoryProvider, ObjectProvider gsonProvider) {
        return new ContextualStoreFactory(contextProvider, messageRepositoryProvider, chatRequestRepositoryProvider, gsonProvider);
    }

    public static MessagesDeletedHandler newInstance(Context context, MessageRepository messageRepository, ChatRequestRepository chatRequestRepository, Gson gson) {
        return new MessagesDeletedHandler(context, messageRepository, chatRequestRepository, gson);
    }

    @Override
    public MessagesDeletedHandler get() {
        Object context = this.contextProvider.get();
        Object messageRepository = this.messageRepositoryProvider.get();
        Object chatRequestRepository = this.chatRequestRepositoryProvider.get();
        Object gson = this.gsonProvider.get();
        // The casts follow constructor-parameter order, and a provider yielding the wrong type
        // throws ClassCastException before any handler exists.
        return newInstance((Context)context, (MessageRepository)messageRepository, (ChatRequestRepository)chatRequestRepository, (Gson)gson);
    }
}
