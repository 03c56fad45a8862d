package app.chat.message;

import diff.DiffCallbackBase;

import kotlin.jvm.internal.Intrinsics;

import messageitems.ConversationMessageItem;

/**
 * Extends the default {@link MessageDiffCallback#callback} with checks that the {@link ConversationMessageItem#getConversation()}
 * and {@link ConversationMessageItem#getCurrentTime()} haven't changed.
 */
public final class MessageDiffCallback extends DiffCallbackBase {
    private final app.cards.MessageDiffCallback callback;

    public MessageDiffCallback(app.cards.MessageDiffCallback messageViewModelDiffCallback) {
        callback = messageViewModelDiffCallback;
    }

    /**
     * The conversation is compared only when both items are
     * ConversationMessageItem. They count as the same item only if the wrapped callback agrees and
     * the conversations are equal. For any other pair, the wrapped callback decides alone.
     */
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        if ((oldItem instanceof ConversationMessageItem) && (newItem instanceof ConversationMessageItem)) {
            var oldConversationMessageItem = (ConversationMessageItem) oldItem;
            var newConversationMessageItem = (ConversationMessageItem) newItem;
            return
                    callback.areItemsTheSame(oldItem, newItem) &&
                            Intrinsics.areEqual(oldConversationMessageItem.getConversation(), newConversationMessageItem.getConversation());
        } else {
            return callback.areItemsTheSame(oldItem, newItem);
        }
    }

    @Override
    protected boolean areContentsTheSame(Object oldItem, Object newItem) {
        if ((oldItem instanceof ConversationMessageItem) && (newItem instanceof ConversationMessageItem)) {
            return callback.areContentsTheSame(oldItem, newItem) &&
                    Intrinsics.areEqual(((ConversationMessageItem) oldItem).getCurrentTime(), ((ConversationMessageItem) newItem).getCurrentTime());
        }
        return callback.areContentsTheSame(oldItem, newItem);
    }
}
