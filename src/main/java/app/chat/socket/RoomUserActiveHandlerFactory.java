/*
 * Creates RoomUserActiveHandler objects from a RequestRepository, a Gson and an event bus, each
 * held behind a provider. get() resolves all three in constructor order on each call, casts them
 * and calls newInstance, which wraps the package-private constructor. Because newInstance is
 * public, code outside app.chat.socket that already holds the three objects can build the handler.
 */
package app.chat.socket;

import app.request2.RequestRepository;

import chat.events.ContextHelper;

import com.google.gson.Gson;

import inject.ObjectProvider;

import pe.c_2;

public final class RoomUserActiveHandlerFactory implements c_2 {
    private final ObjectProvider roomApiProvider;
    private final ObjectProvider gsonProvider;
    private final ObjectProvider eventBusProvider;

    public RoomUserActiveHandlerFactory(ObjectProvider roomApiProvider, ObjectProvider gsonProvider, ObjectProvider eventBusProvider) {
        this.roomApiProvider = roomApiProvider;
        this.gsonProvider = gsonProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static RoomUserActiveHandlerFactory of(ObjectProvider roomApiProvider, ObjectProvider gsonProvider, ObjectProvider eventBusProvider) {
        return new RoomUserActiveHandlerFactory(roomApiProvider, gsonProvider, eventBusProvider);
    }

    public static RoomUserActiveHandler newInstance(RequestRepository roomApi, Gson gson, ContextHelper eventBus) {
        return new RoomUserActiveHandler(roomApi, gson, eventBus);
    }

    @Override
    public RoomUserActiveHandler get() {
        Object roomApi = this.roomApiProvider.get();
        Object gson = this.gsonProvider.get();
        Object eventBus = this.eventBusProvider.get();
        // Each call returns a new handler, and nothing is kept between calls.
        return newInstance((RequestRepository)roomApi, (Gson)gson, (ContextHelper)eventBus);
    }
}
