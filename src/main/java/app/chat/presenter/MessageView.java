package app.chat.presenter;

/**
 * What MessagePresenter (the send/live side of a conversation) reports to its view. Ids are message
 * ids unless named otherwise.
 */
public interface MessageView {

    /** A message was created; tempId is the temporary id it had while being sent (0 if none). */
    void updateMessageStatus(long messageId, long tempId);

    /** A message was deleted. */
    void removeMessage(long messageId);

    /** A temporary id was replaced (the message now has its server id). */
    void removeMessageId(long messageId);

    /** The reactions of a message changed. */
    void refreshMessage(long messageId);

    /** A message changed (edited, starred). */
    void refreshMessageAt(long messageId);

    /** Creating the conversation for the first message failed; withAttachment tells which send. */
    void setLoading(boolean withAttachment);

    /** Deleting a message failed. */
    void displayError(Exception error);

    /** A post failed. */
    void showConversationError(long messageId, boolean withAttachment, Exception error);

    /** The first message created the conversation; the screen now shows it. */
    void onRoomSelected(long conversationId);

    /** A post reached the server. */
    void onPostSucceeded(long messageId, boolean clearInput);

    /** A sent message was deleted on the server. */
    void onDeleteSucceeded(long messageId);

    /** Marking read succeeded. */
    void onRoomJoined(long conversationId);

    /** Marking read failed. */
    void displayPostError(Exception error);
}
