/*
 * The view contract the message list presenter drives: refresh the adapter, show models, scroll,
 * and end loading.
 */
package app.chat.ui;

import app.resources2.ResourcesProvider;

import java.util.List;

public interface MessageListView extends ResourcesProvider {

    void notifyDataSetChanged();

    void showMessages(List models);

    void scrollToBottom();

    void finishLoading();
}
