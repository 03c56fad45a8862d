/*
 * Defines the per-row delegate contract: bind an item into a holder, react when a holder is
 * attached or recycled, and release resources held by the delegate. ListenerItemDelegate is a
 * subtype that adds no methods.
 */
package chat.cards;

import app.cards.ChatMessageItem;
import app.chat.rich.BaseMessageViewHolder;

public interface ItemDelegate {
    void bind(BaseMessageViewHolder baseMessageViewHolder, ChatMessageItem chatMessageItem);

    void onAttach(BaseMessageViewHolder baseMessageViewHolder);

    void onRecycle(BaseMessageViewHolder baseMessageViewHolder);

    void release();

    public interface ListenerItemDelegate extends ItemDelegate {
    }
}
