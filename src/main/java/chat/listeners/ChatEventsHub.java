package chat.listeners;

import app.chat.callbacks.ResultCallback;
import app.chat2.MessageStore;

/**
 * Gathers all of these listener contracts so that one object receives every chat event.
 */
public interface ChatEventsHub extends
        ResultCallback,
        MessageStore,
        ListUpdateListener,
        ConversationIdListener,
        MapUpdateListener,
        LoadErrorListener,
        MapLoadListener {

    /** A further page of the conversation's messages (the key is the conversation id). */
    void onPageLoaded(Object conversationId, data.DataItem page);

    /** The messages of the conversation have all been loaded. */
    void onLoadFinished(Object conversationId);

    void onBoxedError(Object conversationId, Exception error);

    void onLoadStarted(Long conversationId);
}
