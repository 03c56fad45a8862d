/*
 * Decides, for a list diff of chat rows, whether two rows stand for the same message and whether
 * what they show has changed. areItemsTheSame first relies on equals, which for ChatMessageItem
 * compares message ids, and otherwise applies a rule for messages whose isSent() is false, using
 * the ChatStateProvider. areContentsTheSame needs both rows to have the same runtime class, then
 * compares status, author, dates, reactions, star and edit time, plus the change flags each item
 * set on itself. For two RichMessage rows it also compares their cards and reactions.
 */
package app.cards;

import compat.ObjectsEquality;

import diff.DiffCallbackBase;

public class MessageDiffCallback extends DiffCallbackBase {
  private final ChatStateProvider chatStateProvider;

  public MessageDiffCallback(ChatStateProvider provider) {
    this.chatStateProvider = provider;
  }

  @Override
  public boolean areItemsTheSame(Object oldItem, Object newItem) {
    if (oldItem.equals(newItem)) {
      return true;
    }
    if (oldItem instanceof ChatMessageItem && newItem instanceof ChatMessageItem) {
      ChatMessageItem oldMessage = (ChatMessageItem) oldItem;
      ChatMessageItem newMessage = (ChatMessageItem) newItem;
      // Rows with different ids still match only when all three hold: the old message is not sent,
      // the current user is not blocked, and getLastReadTime for the new id returns exactly the
      // old id. Any other pair of types falls through to false.
      return !oldMessage.message.isSent() &&
              !chatStateProvider.isCurrentUserBlocked() &&
              chatStateProvider.getLastReadTime(newMessage.messageId) == oldMessage.messageId;
    }
    return false;
  }

  private boolean isSameContent(ChatMessageItem oldItem, ChatMessageItem newItem) {
    // The selection, highlight and duplicate flags are read from the new item alone, because each
    // records whether that item's own state flipped on its last update. They are not a comparison
    // with the old row.
    boolean baseEqual = oldItem.status.equals(newItem.status) &&
                       oldItem.getAuthorId() == newItem.getAuthorId() &&
                       !newItem.selectedChanged &&
                       !newItem.highlightChanged &&
                       !newItem.duplicateChanged &&
                       oldItem.createdAt.equals(newItem.createdAt) &&
                       ObjectsEquality.areEqual(oldItem.message.reactionCounts, newItem.message.reactionCounts) &&
                       (oldItem.message.userReactionId == newItem.message.userReactionId) &&
                       ObjectsEquality.areEqual(oldItem.getStatusEmoji(), newItem.getStatusEmoji()) &&
           oldItem.isStarred() == newItem.isStarred() &&
          ObjectsEquality.areEqual(oldItem.message.editedAt, newItem.message.editedAt);
    if (oldItem instanceof RichMessage && newItem instanceof RichMessage) {
      RichMessage oldRichMessage = (RichMessage) oldItem;
      RichMessage newRichMessage = (RichMessage) newItem;
      return baseEqual && isSameRichContent(oldRichMessage, newRichMessage);
    }
    return baseEqual;
  }

  private boolean isSameRichContent(RichMessage oldItem, RichMessage newItem) {
    return oldItem.isCurrentUserFlag() == newItem.isCurrentUserFlag() &&
            ObjectsEquality.areEqual(oldItem.linkCard , newItem.linkCard ) &&
            ObjectsEquality.areEqual(oldItem.mediaCard , newItem.mediaCard ) &&
            ObjectsEquality.areEqual(oldItem.videoCard , newItem.videoCard ) &&
            ObjectsEquality.areEqual(oldItem.thirdPartyCard , newItem.thirdPartyCard ) &&
            ObjectsEquality.areEqual(oldItem.getReactions() , newItem.getReactions());
  }

  @Override
  public final boolean areContentsTheSame(Object oldItem, Object newItem) {
    if (oldItem instanceof ChatMessageItem && newItem instanceof ChatMessageItem) {
      // A plain item and a RichMessage never count as the same content, so isSameContent only ever
      // sees two rows of one class.
      if (oldItem.getClass() != newItem.getClass()) return false;
      return isSameContent((ChatMessageItem) oldItem, (ChatMessageItem) newItem);
    }
    return false;
  }

  /**
   * Supplies the conversation state that areItemsTheSame needs for its rule on messages that are
   * not sent.
   */
  public static interface ChatStateProvider {
    long getLastReadTime(long lastMessageId);

    boolean isCurrentUserBlocked();
  }
}
