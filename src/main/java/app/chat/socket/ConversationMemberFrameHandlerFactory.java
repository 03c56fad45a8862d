/*
 * Builds StarredConversationHandler instances from a Gson, a ChatRequestRepository and a
 * ContextHelper, each read from an injected f_2 source when a handler is requested.
 */
package app.chat.socket;

import chat.events.ContextHelper;
import chat.repository.ChatRequestRepository;

import com.google.gson.Gson;

import pe.c_2;
import pe.f_2;

public final class ConversationMemberFrameHandlerFactory implements c_2<app.chat.socket.StarredConversationHandler> {

    private final f_2<Gson> gsonProvider;

    private final f_2<ChatRequestRepository> chatRequestsProvider;

    /**
     * Source of the ContextHelper that the handler receives as its bus argument.
     */
    private final f_2<ContextHelper> busProvider;

    public ConversationMemberFrameHandlerFactory(final f_2<Gson> gsonProvider, final f_2<ChatRequestRepository> chatRequestsProvider, final f_2<ContextHelper> busProvider) {
        this.gsonProvider = gsonProvider;
        this.chatRequestsProvider = chatRequestsProvider;
        this.busProvider = busProvider;
    }

    public static ConversationMemberFrameHandlerFactory create(final f_2<Gson> gsonProvider, final f_2<ChatRequestRepository> chatRequestsProvider, final f_2<ContextHelper> busProvider) {
        return new ConversationMemberFrameHandlerFactory(gsonProvider, chatRequestsProvider, busProvider);
    }

    /**
     * The argument order must match the handler's constructor: Gson, chat requests, then bus.
     */
    public static StarredConversationHandler newInstance(final Gson gson, final ChatRequestRepository chatRequests, final ContextHelper bus) {
        return new StarredConversationHandler(gson, chatRequests, bus);
    }

    @Override
    public StarredConversationHandler get() {
        // Reads the sources afresh and returns a new handler on each call.
        return newInstance(this.gsonProvider.get(), this.chatRequestsProvider.get(), busProvider.get());
    }
}
