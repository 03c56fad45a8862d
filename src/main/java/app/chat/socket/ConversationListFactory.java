/*
 * Builds DndEndHandler instances from a Gson and a RequestQueue, each read from its injected f_2
 * source when get() is called.
 */
package app.chat.socket;

import app.requests2.RequestQueue;

import com.google.gson.Gson;

import pe.c_2;
import pe.f_2;

public final class ConversationListFactory implements c_2<app.chat.socket.DndEndHandler> {

    private final f_2<Gson> gsonProvider;

    private final f_2<RequestQueue> requestQueueProvider;

    public ConversationListFactory(final f_2<Gson> gsonProvider, final f_2<RequestQueue> requestQueueProvider) {
        this.gsonProvider = gsonProvider;
        this.requestQueueProvider = requestQueueProvider;
    }

    public static ConversationListFactory create(final f_2<Gson> gsonProvider, final f_2<RequestQueue> requestQueueProvider) {
        return new ConversationListFactory(gsonProvider, requestQueueProvider);
    }

    /**
     * Static route that skips the sources and builds the handler from values already held.
     */
    public static DndEndHandler newInstance(final Gson gson, final RequestQueue requestQueue) {
        return new DndEndHandler(gson, requestQueue);
    }

    @Override
    public DndEndHandler get() {
        // Returns a new handler on every call.
        return newInstance(gsonProvider.get(), requestQueueProvider.get());
    }
}
