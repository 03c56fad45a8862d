/*
 * Adds one no-argument callback, onRefreshRequested, to ConversationSource.
 */
package chat.callbacks2;

import data.ConversationSource;

public interface ChatCallbacks extends ConversationSource {

    void onRefreshRequested();
}
