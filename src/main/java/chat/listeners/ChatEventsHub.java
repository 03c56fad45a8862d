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

}
