/*
 * Builds DndStartHandler instances from a Gson, a DndStatusConverter and a RequestQueue, each read
 * from an injected f_2 source at the moment get() is called.
 */
package app.chat.socket;

import app.requests2.RequestQueue;

import com.google.gson.Gson;

import dnd.DndStatusConverter;

import pe.c_2;
import pe.f_2;

public final class ConversationSummaryFactory implements c_2<app.chat.socket.DndStartHandler> {

    private final f_2<Gson> gsonProvider;

    private final f_2<DndStatusConverter> statusConverterProvider;

    private final f_2<RequestQueue> requestQueueProvider;

    /**
     * Only stores the sources; none is read until a handler is built.
     */
    public ConversationSummaryFactory(final f_2<Gson> gsonProvider, final f_2<DndStatusConverter> statusConverterProvider, final f_2<RequestQueue> requestQueueProvider) {
        this.gsonProvider = gsonProvider;
        this.statusConverterProvider = statusConverterProvider;
        this.requestQueueProvider = requestQueueProvider;
    }

    public static ConversationSummaryFactory create(final f_2<Gson> gsonProvider, final f_2<DndStatusConverter> statusConverterProvider, final f_2<RequestQueue> requestQueueProvider) {
        return new ConversationSummaryFactory(gsonProvider, statusConverterProvider, requestQueueProvider);
    }

    /**
     * Static route for callers holding ready values. The order is Gson, status converter, request
     * queue, as the handler's constructor expects.
     */
    public static DndStartHandler newInstance(final Gson gson, final DndStatusConverter statusConverter, final RequestQueue requestQueue) {
        return new DndStartHandler(gson, statusConverter, requestQueue);
    }

    @Override
    public DndStartHandler get() {
        // Each call reads every source again and returns a new handler.
        return newInstance(gsonProvider.get(), statusConverterProvider.get(), requestQueueProvider.get());
    }
}
