/*
 * Immutable row model for one starred conversation: its id, avatar URLs, unread flag, a title
 * function taking Resources, an optional online status and its starred order. There are two
 * comparisons. isSameContent checks every field except the title. equals and hashCode also include
 * the title function. The title stays a function so it can be formatted with Resources when the
 * row is shown.
 */
package app.starred;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StarredConversationUiModel {
  private final long id;
  private final List avatarUrls;
  private final boolean hasUnreadMessages;
  private final Function1 title;
  /**
   * May be null; the mapper leaves it null for non-pair conversations, and both equals and
   * hashCode handle null.
   */
  private final OnlineStatusUiModel onlineStatus;
  /**
   * Included in both comparisons, so a change in starred position alone counts as changed content.
   */
  private final long starredOrder;

  public StarredConversationUiModel(long id, List avatarUrls, boolean hasUnreadMessages, Function1 title, OnlineStatusUiModel onlineStatus, long starredOrder) {
    Intrinsics.checkNotNullParameter(avatarUrls, "avatarUrls");
    Intrinsics.checkNotNullParameter(title, "title");
    this.id = id;
    this.avatarUrls = avatarUrls;
    this.hasUnreadMessages = hasUnreadMessages;
    this.title = title;
    this.onlineStatus = onlineStatus;
    this.starredOrder = starredOrder;
  }

  /**
   * Leaves out the title function, so two models mapped separately from the same data can still
   * match. As a consequence, a change only in the title is not detected here.
   */
  public final boolean isSameContent(StarredConversationUiModel other) {
    Intrinsics.checkNotNullParameter(other, "other");
    if (this.id != other.id) return false;
    if (!Intrinsics.areEqual(this.avatarUrls, other.avatarUrls)) return false;
    if (this.hasUnreadMessages != other.hasUnreadMessages) return false;
    if (!Intrinsics.areEqual(this.onlineStatus, other.onlineStatus)) return false;
    if (this.starredOrder != other.starredOrder) return false;
    return true;
  }

  public final List<String> getAvatarUrls() {
    return this.avatarUrls;
  }

  public final boolean hasUnreadMessages() {
    return this.hasUnreadMessages;
  }

  public final long getId() {
    return this.id;
  }

  public final OnlineStatusUiModel getOnlineStatus() {
    return this.onlineStatus;
  }

  public final Function1<android.content.res.Resources, String> getTitle() {
    return this.title;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof StarredConversationUiModel)) return false;

    StarredConversationUiModel that = (StarredConversationUiModel)other;
    if (this.id != that.id) return false;
    if (!Intrinsics.areEqual(this.avatarUrls, that.avatarUrls)) return false;
    if (this.hasUnreadMessages != that.hasUnreadMessages) return false;
    // Lambdas do not override equals, so title functions compare by identity. Models from two
    // separate convert calls are therefore unequal even when their data is identical.
    if (!Intrinsics.areEqual(this.title, that.title)) return false;
    if (!Intrinsics.areEqual(this.onlineStatus, that.onlineStatus)) return false;
    if (this.starredOrder != that.starredOrder) return false;
    return true;
  }

  public int hashCode() {
    int result = Long.hashCode(this.id);
    result = result * 31 + this.avatarUrls.hashCode();
    result = result * 31 + Boolean.hashCode(this.hasUnreadMessages);
    result = result * 31 + this.title.hashCode();
    // A null online status contributes 0 after the multiply, in step with the null-tolerant
    // areEqual used in equals.
    result = result * 31;
    OnlineStatusUiModel statusModel = this.onlineStatus;
    result += statusModel == null ? 0 : statusModel.hashCode();
    result = result * 31 + Long.hashCode(this.starredOrder);
    return result;
  }

  public String toString() {
    long id = this.id;
    List avatarUrls = this.avatarUrls;
    boolean hasUnreadMessages = this.hasUnreadMessages;
    Function1 title = this.title;
    OnlineStatusUiModel onlineStatus = this.onlineStatus;
    long starredOrder = this.starredOrder;
    return "StarredConversationUiModel(id=" + id + ", avatarUrls=" + avatarUrls + ", hasUnreadMessages=" + hasUnreadMessages + ", title=" + title + ", onlineStatusUiModel=" + onlineStatus + ", starredOrder=" + starredOrder + ")";
  }
}
