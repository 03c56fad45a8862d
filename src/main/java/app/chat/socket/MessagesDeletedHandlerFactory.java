/*
 * Creates MessagesDeletedHandler2 instances from a message store, a room repository, a Gson and an
 * event bus, each held as a provider. get() reads the four providers in that order on each call,
 * casts their results and passes them to newInstance. newInstance calls the handler's
 * package-private constructor, and because it is public, code outside app.chat.socket can use it
 * to build the handler.
 */
package app.chat.socket;

import chat.events.ContextHelper;
import chat.message.MessageRepository;
import chat.repository.ChatRequestRepository;

import com.google.gson.Gson;

import inject.ObjectProvider;

import pe.c_2;

public final class MessagesDeletedHandlerFactory implements c_2 {
    private final ObjectProvider storeProvider;
    private final ObjectProvider roomRepositoryProvider;
    private final ObjectProvider gsonProvider;
    private final ObjectProvider eventBusProvider;

    public MessagesDeletedHandlerFactory(ObjectProvider storeProvider, ObjectProvider roomRepositoryProvider, ObjectProvider gsonProvider, ObjectProvider eventBusProvider) {
        this.storeProvider = storeProvider;
        this.roomRepositoryProvider = roomRepositoryProvider;
        this.gsonProvider = gsonProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static MessagesDeletedHandlerFactory of(ObjectProvider storeProvider, ObjectProvider roomRepositoryProvider, ObjectProvider gsonProvider, ObjectProvider eventBusProvider) {
        return new MessagesDeletedHandlerFactory(storeProvider, roomRepositoryProvider, gsonProvider, eventBusProvider);
    }

    public static MessagesDeletedHandler2 newInstance(MessageRepository store, ChatRequestRepository roomRepository, Gson gson, ContextHelper eventBus) {
        return new MessagesDeletedHandler2(store, roomRepository, gson, eventBus);
    }

    @Override
    public MessagesDeletedHandler2 get() {
        Object store = this.storeProvider.get();
        Object roomRepository = this.roomRepositoryProvider.get();
        Object gson = this.gsonProvider.get();
        Object eventBus = this.eventBusProvider.get();
        // Each call returns a new handler, and nothing is cached between calls.
        return newInstance((MessageRepository)store, (ChatRequestRepository)roomRepository, (Gson)gson, (ContextHelper)eventBus);
    }
}
