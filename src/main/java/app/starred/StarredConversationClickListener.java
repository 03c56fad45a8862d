/*
 * Receives clicks on a starred conversation item, given its id and a message id, and clicks on a
 * link URL.
 */
package app.starred;

public interface StarredConversationClickListener {

    void onItemClicked(long conversationId, String messageId);

    void onLinkClicked(String url);
}
