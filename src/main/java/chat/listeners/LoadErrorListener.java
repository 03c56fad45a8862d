/*
 * Callback for a load failure and for a click on a conversation item.
 */
package chat.listeners;

import data.DataItem;

public interface LoadErrorListener {

    void onLoadError(Exception error);

    void onConversationClicked(DataItem conversation);
}
