package app.conversation.list;

import app.panel.PanelController;
import app.panel.PanelListener;

import chat.callbacks.ConversationEvents;

public interface ConversationPresenter extends PanelController, PanelListener {

    /**
     * In the base presenter, refresh true skips the cache, and position keys the in-flight
     * request.
     */
    void loadItems(int position, boolean refresh);

    boolean isGuestUser();

    void unsubscribeEvents();

    long getUserId2();

    void reset();

    void loadConversation(long conversationId);

    void subscribeRoomEvents();

    void unsubscribeRoomEvents();

    void loadRooms(boolean refresh);

    int getCount();

    void setView(ConversationEvents view);

    void subscribeEvents();

    /**
     * A page has been delivered. The base presenter keeps no loading state of its own: its page
     * requests are tracked per offset.
     */
    default void setLoading(boolean loading) {
    }
}
