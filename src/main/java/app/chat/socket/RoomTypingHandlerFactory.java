/*
 * Builds RoomTypingHandler objects from a Gson and an event bus supplied through providers. get()
 * fetches both on every call and passes them, cast, to newInstance, which calls the
 * package-private constructor, so each call returns a new handler.
 */
package app.chat.socket;

import chat.events.ContextHelper;

import com.google.gson.Gson;

import inject.ObjectProvider;

import pe.c_2;

public final class RoomTypingHandlerFactory implements c_2 {
    private final ObjectProvider gsonProvider;
    private final ObjectProvider eventBusProvider;

    public RoomTypingHandlerFactory(ObjectProvider gsonProvider, ObjectProvider eventBusProvider) {
        this.gsonProvider = gsonProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static RoomTypingHandlerFactory of(ObjectProvider gsonProvider, ObjectProvider eventBusProvider) {
        return new RoomTypingHandlerFactory(gsonProvider, eventBusProvider);
    }

    public static RoomTypingHandler newInstance(Gson gson, ContextHelper eventBus) {
        return new RoomTypingHandler(gson, eventBus);
    }

    @Override
    public RoomTypingHandler get() {
        Object gson = this.gsonProvider.get();
        Object eventBus = this.eventBusProvider.get();
        // The casts follow the constructor's order: Gson first, then the event bus.
        return newInstance((Gson)gson, (ContextHelper)eventBus);
    }

}
