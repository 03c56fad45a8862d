/*
 * Produces RoomUpdatedHandler objects from a ChatRequestRepository and an event bus, both held as
 * providers. get() resolves both providers on every call and passes the cast results to
 * newInstance, so repeated calls return distinct handlers. newInstance also serves callers that
 * already hold the two dependencies.
 */
package app.chat.socket;

import chat.events.ContextHelper;
import chat.repository.ChatRequestRepository;

import inject.ObjectProvider;

import pe.c_2;

public final class RoomStoreFactory implements c_2 {
    private final ObjectProvider chatRequestRepositoryProvider;
    private final ObjectProvider eventBusProvider;

    public RoomStoreFactory(ObjectProvider chatRequestRepositoryProvider, ObjectProvider eventBusProvider) {
        this.chatRequestRepositoryProvider = chatRequestRepositoryProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static RoomStoreFactory of(ObjectProvider chatRequestRepositoryProvider, ObjectProvider eventBusProvider) {
        return new RoomStoreFactory(chatRequestRepositoryProvider, eventBusProvider);
    }

    public static RoomUpdatedHandler newInstance(ChatRequestRepository chatRequestRepository, ContextHelper eventBus) {
        return new RoomUpdatedHandler(chatRequestRepository, eventBus);
    }

    @Override
    public RoomUpdatedHandler get() {
        Object chatRequestRepository = this.chatRequestRepositoryProvider.get();
        Object eventBus = this.eventBusProvider.get();
        // A provider that returns the wrong type throws ClassCastException here.
        return newInstance((ChatRequestRepository)chatRequestRepository, (ContextHelper)eventBus);
    }
}
