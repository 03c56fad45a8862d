/*
 * A chat message whose public status string drives its state: "active", "redacted", "sending" and
 * "send_failed". A redacted message hides its attachment, reactions, third-party card and edited
 * flag. A negative id marks a temporary message. The author id comes from authorInfo when present
 * and otherwise from the stored userId. Equality and hashing use only the id.
 */
package com.zalvalin.chat.entity.message;

import app.paging2.AccountMarker;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.text.util.StringUtils;

import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.entity.reaction.ReactionCount;

import java.util.List;
import java.util.Locale;

@Keep
public class Message implements AccountMarker {
    private final AuthorInfo authorInfo;
    private final boolean isStarred;
    private final String messageStarUpdatedAt;
    public long id;
    public long roomId;
    public String body;
    public String createdAt;
    public String editedAt;
    public String status;

    @Deprecated public Person user;

    /**
     * Stores userId directly, and leaves file, cards and reactions null.
     */
    public Message(String type, long id, long roomId, long userId, long userReactionId, String body, String createdAt,
                   String editedAt, String status, AuthorInfo authorInfo, boolean isStarred, String messageStarUpdatedAt) {
        this.type = type;
        this.id = id;
        this.roomId = roomId;
        this.userId = userId;
        this.userReactionId = userReactionId;
        this.body = body;
        this.createdAt = createdAt;
        this.editedAt = editedAt;
        this.status = status;
        this.authorInfo = authorInfo;
        this.isStarred = isStarred;
        this.messageStarUpdatedAt = messageStarUpdatedAt;
    }

    /**
     * Takes no userId, so it stays 0 until setUserId and getUserId relies on authorInfo.
     */
    public Message(String type, long id, long roomId, long userReactionId, @Nullable String body,
                   String createdAt, String editedAt, String status, Attachment file,
                   List<ThirdPartyCard> thirdPartyCards, List<ReactionCount> reactionCounts,
                   AuthorInfo authorInfo, boolean isStarred, String messageStarUpdatedAt) {
        this.type = type;
        this.id = id;
        this.roomId = roomId;
        this.userReactionId = userReactionId;
        this.body = body;
        this.createdAt = createdAt;
        this.editedAt = editedAt;
        this.status = status;
        this.file = file;
        this.thirdPartyCards = thirdPartyCards;
        this.reactionCounts = reactionCounts;
        this.authorInfo = authorInfo;
        this.isStarred = isStarred;
        this.messageStarUpdatedAt = messageStarUpdatedAt;
    }

    @Deprecated
    public Message() {
        // The defaults make an empty active message. authorInfo is null, so getUserId returns the
        // stored userId.
        this.body = "";
        this.createdAt = "";
        this.status = "active";
        this.authorInfo = null;
        this.isStarred = false;
        this.messageStarUpdatedAt = null;
    }

    public static boolean hasAttachment(Message message) {
        // A redacted message reports no attachment even when file is set.
        return !message.isRedacted() && message.file != null;
    }

    public static boolean hasMessageId(final long id) {
        return id != NO_MESSAGE_ID;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isEdited(Message message) {
        // Needs a non-redacted message and a non-empty editedAt.
        return !message.isRedacted() && !StringUtils.isEmpty(message.editedAt);
    }

    public static final long NO_MESSAGE_ID = -1;
    public static final long NO_TEMPORARY_ID = 0;
    public static final String DELETED_MESSAGE_BODY = "[Deleted]";

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        Message that = (Message) other;
        return id == that.id;
    }

    public AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    public String getMessageStarUpdatedAt() {
        return messageStarUpdatedAt;
    }

    public ThirdPartyCard getThirdPartyCard() {
        // Only the first card is used, and a redacted message or an empty list gives null.
        return !isRedacted() && thirdPartyCards != null && !thirdPartyCards.isEmpty() ? thirdPartyCards.get(0) : null;
    }

    public String getUrlPath() {
        // roomId 12 and id 345 give "/conversations/12/messages/345". Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, "/conversations/%d/messages/%d", roomId, id);
    }

    public long getUserId() {
        // authorInfo's id takes precedence over the stored userId whenever authorInfo is set.
        return authorInfo == null ? userId : authorInfo.getId();
    }

    public boolean hasReactions() {
        return !isRedacted() && reactionCounts != null && !reactionCounts.isEmpty();
    }

    public boolean hasThirdPartyCard() {
        return getThirdPartyCard() != null;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public boolean isActive() {
        return "active".equals(status);
    }

    public boolean isAuthorBot() {
        return authorInfo != null && authorInfo.isBot();
    }

    public boolean isRedacted() {
        return "redacted".equals(status);
    }

    public boolean isRichMessage() {
        // Needs status "active", a non-negative id and at least one of reactions, a card or an
        // attachment. A message with id -3 is never rich.
        return isActive() && !isTemporary() && (hasReactions() || hasThirdPartyCard() || hasAttachment(this));
    }

    public boolean isSendFailed() {
        return "send_failed".equals(status);
    }

    public boolean isSending() {
        return "sending".equals(status);
    }

    public boolean isSent() {
        // True for every other status, including null and "redacted".
        return !isSending() && !isSendFailed();
    }

    public boolean isStarred() {
        return isStarred;
    }

    public boolean isTemporary() {
        // Any negative id counts, so NO_MESSAGE_ID (-1) also reads as temporary.
        return id < 0;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "Message{" +
                "type='" + type + '\'' +
                ", id=" + id +
                ", roomId=" + roomId +
                ", userId=" + userId +
                ", userReactionId=" + userReactionId +
                ", body='" + body + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", editedAt='" + editedAt + '\'' +
                ", status='" + status + '\'' +
                ", user=" + user +
                ", file=" + file +
                ", thirdPartyCards=" + thirdPartyCards +
                ", reactionCounts=" + reactionCounts +
                ", authorInfo=" + authorInfo +
                ", isStarred=" + isStarred +
                ", messageStarUpdatedAt='" + messageStarUpdatedAt + '\'' +
                '}';
    }

    public String type;
    public long userReactionId;

    @Nullable public Attachment file;
    public List<ThirdPartyCard> thirdPartyCards;
    public List<ReactionCount> reactionCounts;
    /**
     * Read only through getUserId, which prefers authorInfo.
     */
    private long userId;
}
