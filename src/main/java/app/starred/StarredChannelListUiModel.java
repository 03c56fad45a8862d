/*
 * Wraps the ordered list of starred conversation models as a single list item. Emptiness is
 * computed once at construction. The id is fixed, so instances are told apart only by their
 * content.
 */
package app.starred;

import conversationslist.presentation.Identified;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StarredChannelListUiModel implements Identified {
  private final List conversations;
  private final boolean empty;
  /**
   * Set to -1 for every instance, so getId reports the same id for any two list models.
   */
  private final long stableId;

  public StarredChannelListUiModel(List conversations) {
    Intrinsics.checkNotNullParameter(conversations, "conversations");
    this.conversations = conversations;
    // Cached here from the list reference, so a later change to that list is not reflected by
    // isEmpty.
    this.empty = conversations.isEmpty();
    this.stableId = -1L;
  }

  /**
   * Compares position by position: the sizes must match, then each new element's isSameContent
   * must accept the old element at the same index. Titles are ignored because isSameContent skips
   * them. Example: [A, B] against [B, A] returns false at index 0, since the ids differ.
   */
  public final boolean isSameContentAs(StarredChannelListUiModel newItem) {
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    if (newItem.conversations.size() != this.conversations.size()) return false;
    int i = 0;
    for (Object element : this.conversations) {
      int index = i++;
      // The counter would only go negative after wrapping past Integer.MAX_VALUE; in that case the
      // Kotlin helper throws.
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
      }
      StarredConversationUiModel oldConversation = (StarredConversationUiModel) element;
      StarredConversationUiModel newConversation = (StarredConversationUiModel) newItem.conversations.get(index);
      if (!newConversation.isSameContent(oldConversation)) return false;
    }
    return true;
  }

  public final List getConversations() {
    return this.conversations;
  }

  public final boolean isEmpty() {
    return this.empty;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof StarredChannelListUiModel)) return false;
    StarredChannelListUiModel that = (StarredChannelListUiModel) other;
    // Unlike isSameContentAs, this uses List.equals, which compares elements with their equals and
    // so also compares the title functions.
    if (!Intrinsics.areEqual(this.conversations, that.conversations)) return false;
    return true;
  }

  @Override
  public long getId() {
    return stableId;
  }

  public int hashCode() {
    int result = this.conversations.hashCode();
    return result;
  }

  public String toString() {
    return "StarredChannelListUiModel(conversations=" + this.conversations + ")";
  }
}
