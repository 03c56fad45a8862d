package messageactions;

import app.cards.ChatMessageItem;

/**
 * Taps and actions on the rows of a message list, as the screen presenter handles them.
 */
public interface MessageActionListener {

    void onItemClick(ChatMessageItem item);

    void onItemLongClick(ChatMessageItem item);

    void onItemSelected(ChatMessageItem item);

    void onItemReply(ChatMessageItem item);

    void onItemRetry(ChatMessageItem item);

    void onItemDelete(ChatMessageItem item);

    void onItemAction(ChatMessageItem item);
}
