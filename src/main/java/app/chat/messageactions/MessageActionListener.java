package app.chat.messageactions;

import app.cards.ChatMessageItem;

/**
 * Carries out the actions picked for a message (the actions sheet). The send presenter of the
 * conversation screen implements it under its names; MessageActionsPresenter calls the action
 * names (the default methods).
 */
public interface MessageActionListener {

    void onResendMessage(ChatMessageItem item);

    void onQuoteMessage(ChatMessageItem item);

    void onStarMessage(ChatMessageItem item);

    void onUnstarMessage(ChatMessageItem item);

    void onMentionAuthor(ChatMessageItem item);

    void onDeleteMessage(ChatMessageItem item);

    /** Opens the message for editing. */
    void onShowMessageDetails(ChatMessageItem item);

    default void onRetrySend(ChatMessageItem item) {
        onResendMessage(item);
    }

    default void onQuote(ChatMessageItem item) {
        onQuoteMessage(item);
    }

    default void onStar(ChatMessageItem item) {
        onStarMessage(item);
    }

    default void onUnstar(ChatMessageItem item) {
        onUnstarMessage(item);
    }

    default void onReply(ChatMessageItem item) {
        onMentionAuthor(item);
    }

    default void onDelete(ChatMessageItem item) {
        onDeleteMessage(item);
    }

    default void onEdit(ChatMessageItem item) {
        onShowMessageDetails(item);
    }
}
