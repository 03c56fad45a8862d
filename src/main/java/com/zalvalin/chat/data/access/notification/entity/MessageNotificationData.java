/*
 * Immutable pairing of a room title with a message, compared, hashed and printed by both fields.
 */
package com.zalvalin.chat.data.access.notification.entity;

import androidx.annotation.Keep;

import com.zalvalin.chat.entity.message.Message;

@Keep
@Deprecated
public class MessageNotificationData {

    private final String roomTitle;
    private final Message message;

    public MessageNotificationData(String roomTitle, Message message) {
        this.roomTitle = roomTitle;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;

        MessageNotificationData data = (MessageNotificationData) o;

        // Both fields must be non-null, because equals and hashCode call methods on them directly.
        return roomTitle.equals(data.roomTitle)
                && message.equals(data.message);
    }

    public Message getMessage() {
        return message;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 times the title hash plus the message hash, over the same
        // fields equals compares.
        int result = roomTitle.hashCode();
        result = 31 * result + message.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MessageNotificationData{" +
                "roomTitle='" + roomTitle + '\'' +
                ", message=" + message +
                '}';
    }

}
