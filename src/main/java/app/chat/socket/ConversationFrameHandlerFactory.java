/*
 * Builds UserStatusUpdatedHandler instances, passing a Gson, a StatusMapper and a ScreenCallbacks
 * read from three injected f_2 sources each time a handler is requested.
 */
package app.chat.socket;

import app.lifecycle2.ScreenCallbacks;
import app.statuses.StatusMapper;

import com.google.gson.Gson;

import pe.c_2;
import pe.f_2;

public final class ConversationFrameHandlerFactory implements c_2<app.chat.socket.UserStatusUpdatedHandler> {

    private final f_2<Gson> gsonProvider;

    private final f_2<StatusMapper> statusMapperProvider;

    private final f_2<ScreenCallbacks> screenCallbacksProvider;

    /**
     * Stores the three sources without reading them; nothing is resolved until get().
     */
    public ConversationFrameHandlerFactory(final f_2<Gson> gsonProvider, final f_2<StatusMapper> statusMapperProvider, final f_2<ScreenCallbacks> screenCallbacksProvider) {
        this.gsonProvider = gsonProvider;
        this.statusMapperProvider = statusMapperProvider;
        this.screenCallbacksProvider = screenCallbacksProvider;
    }

    public static ConversationFrameHandlerFactory create(final f_2<Gson> gsonProvider, final f_2<StatusMapper> statusMapperProvider, final f_2<ScreenCallbacks> screenCallbacksProvider) {
        return new ConversationFrameHandlerFactory(gsonProvider, statusMapperProvider, screenCallbacksProvider);
    }

    /**
     * Lets callers with ready values build the handler directly. The arguments go to the
     * constructor in the order Gson, StatusMapper, ScreenCallbacks.
     */
    public static UserStatusUpdatedHandler newInstance(final Gson gson, final StatusMapper statusMapper, final ScreenCallbacks screenCallbacks) {
        return new UserStatusUpdatedHandler(gson, statusMapper, screenCallbacks);
    }

    @Override
    public UserStatusUpdatedHandler get() {
        // Reads all three sources again and returns a new handler on each call.
        return newInstance(gsonProvider.get(), statusMapperProvider.get(), screenCallbacksProvider.get());
    }
}
