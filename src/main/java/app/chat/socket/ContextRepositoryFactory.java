/*
 * Builds RoomDeletedHandler instances from a Context and a ChatRequestRepository, each taken from
 * its own provider. get() asks both providers on every call and passes the cast results to
 * newInstance, so each call returns a new handler. Callers that already hold both objects can call
 * newInstance directly.
 */
package app.chat.socket;

import android.content.Context;

import chat.repository.ChatRequestRepository;

import inject.ObjectProvider;

import pe.c_2;

public final class ContextRepositoryFactory implements c_2 {
    private final ObjectProvider contextProvider;
    private final ObjectProvider chatRequestRepositoryProvider;

    public ContextRepositoryFactory(ObjectProvider contextProvider, ObjectProvider chatRequestRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.chatRequestRepositoryProvider = chatRequestRepositoryProvider;
    }

    public static ContextRepositoryFactory of(ObjectProvider contextProvider, ObjectProvider chatRequestRepositoryProvider) {
        return new ContextRepositoryFactory(contextProvider, chatRequestRepositoryProvider);
    }

    public static RoomDeletedHandler newInstance(Context context, ChatRequestRepository chatRequestRepository) {
        return new RoomDeletedHandler(context, chatRequestRepository);
    }

    @Override
    public RoomDeletedHandler get() {
        // A provider that returns the wrong type fails at the casts below with ClassCastException,
        // and does so only when get() runs.
        Object context = this.contextProvider.get();
        Object chatRequestRepository = this.chatRequestRepositoryProvider.get();
        return newInstance((Context)context, (ChatRequestRepository)chatRequestRepository);
    }
}
