/*
 * The search-results screen: a message list that also shows the query and title, and opens a found
 * message.
 */
package search;

import android.content.Context;

import app.chat.ui.MessageListView;

public interface SearchResultsView extends SearchView, MessageListView {

    String formatTitle(String query);

    void setSearchQuery(String query);

    void setTitle(CharSequence title);

    Context getViewContext();

    void openMessage(long conversationId, long messageId);
}
