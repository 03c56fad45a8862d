/*
 * Listener that joins ResultCallback and BooleanStateListener with conversation-change and
 * sync-complete notifications.
 */
package chat.listeners;

import app.chat.callbacks.ResultCallback;

public interface ChatEventListener extends ResultCallback, BooleanStateListener {

    void onConversationsChanged();

    void onSyncComplete();
}
