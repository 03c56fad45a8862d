package app.chat.presenter;

/**
 * The conversation screen's send presenter as listener of the message model (CalendarSync). It
 * receives the MessageView reports under its own names.
 */
public interface CalendarSyncListener extends MessageView {

    void onMessageCreated(long messageId, long tempId);

    void onMessageUpdated(long messageId);

    void onMessageIdRemoved(long messageId);

    void onMessageError(long messageId, boolean withAttachment, Exception error);

    void onMessagesDeleted(long messageId);

    void onLoadError(Exception error);

    void onActionError(Exception error);

    void onMessageSent(long messageId, boolean clearInput);

    void onSendFailed(boolean withAttachment);

    void onAttachmentSent(long conversationId);

    void onMessageRejected(long messageId);

    void onMessageQueued(long messageId);

    void onMessagePending(long messageId);

    @Override
    default void updateMessageStatus(long messageId, long tempId) {
        onMessageCreated(messageId, tempId);
    }

    @Override
    default void removeMessage(long messageId) {
        onMessagesDeleted(messageId);
    }

    @Override
    default void removeMessageId(long messageId) {
        onMessageIdRemoved(messageId);
    }

    @Override
    default void refreshMessage(long messageId) {
        onMessageUpdated(messageId);
    }

    @Override
    default void refreshMessageAt(long messageId) {
        onMessageUpdated(messageId);
    }

    @Override
    default void setLoading(boolean withAttachment) {
        onSendFailed(withAttachment);
    }

    @Override
    default void displayError(Exception error) {
        onActionError(error);
    }

    @Override
    default void showConversationError(long messageId, boolean withAttachment, Exception error) {
        onMessageError(messageId, withAttachment, error);
    }

    @Override
    default void onRoomSelected(long conversationId) {
        onAttachmentSent(conversationId);
    }

    @Override
    default void onPostSucceeded(long messageId, boolean clearInput) {
        onMessageSent(messageId, clearInput);
    }

    @Override
    default void onDeleteSucceeded(long messageId) {
        onMessageQueued(messageId);
    }

    @Override
    default void onRoomJoined(long conversationId) {
        onMessageQueued(conversationId);
    }

    @Override
    default void displayPostError(Exception error) {
        onLoadError(error);
    }
}
