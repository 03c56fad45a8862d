/*
 * Immutable value holder for one chat push notification: user, room and message ids, title, body,
 * creation time as text, and a silent flag. Equality, hashing and the string form all cover every
 * one of the seven fields.
 */
package app.chat.pushnotification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Simple DTO for chat push notification data.
 */
public final class ChatPushNotification {

    private final long userId;
    private final long roomId;
    private final long messageId;
    @NonNull private final String title;
    @NonNull private final String body;
    /**
     * Kept as text; equals compares it character by character, so the same instant written in two
     * formats is not equal.
     */
    @NonNull private final String createdAt;
    private final boolean isSilent;

    public ChatPushNotification(long userId,
                                long roomId,
                                long messageId,
                                @NonNull String title,
                                @NonNull String body,
                                @NonNull String createdAt,
                                boolean isSilent) {
        this.userId = userId;
        this.roomId = roomId;
        this.messageId = messageId;
        this.title = title;
        this.body = body;
        this.createdAt = createdAt;
        this.isSilent = isSilent;
    }

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isSilent() {
        return isSilent;
    }

    /**
     * Equality needs all seven fields to match, so two notifications for the same message that
     * differ only in isSilent are unequal. The string fields are dereferenced directly, which
     * relies on their non-null contract.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatPushNotification)) return false;

        final ChatPushNotification that = (ChatPushNotification) o;
        if (userId != that.userId) return false;
        if (roomId != that.roomId) return false;
        if (messageId != that.messageId) return false;
        if (!title.equals(that.title)) return false;
        if (!body.equals(that.body)) return false;
        if (!createdAt.equals(that.createdAt)) return false;
        return isSilent == that.isSilent;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals with multiplier 31. For example, userId 1,
        // roomId 2 and messageId 3 give 1, then 31*1+2=33, then 31*33+3=1026 before the strings
        // are added.
        int result = Long.hashCode(userId);
        result = 31 * result + Long.hashCode(roomId);
        result = 31 * result + Long.hashCode(messageId);
        result = 31 * result + title.hashCode();
        result = 31 * result + body.hashCode();
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + Boolean.hashCode(isSilent);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "ChatPushNotification(userId=" + userId + ", roomId=" + roomId + ", messageId="
                + messageId + ", title=" + title + ", body=" + body + ", createdAt=" + createdAt
                + ", isSilent=" + isSilent + ")";
    }
}
