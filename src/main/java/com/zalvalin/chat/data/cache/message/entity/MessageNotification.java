/*
 * Immutable value object holding one message's ids, room title, body and creation time as text.
 * Equality and hashing cover all six fields, so two objects for the same messageId but a different
 * title or body are unequal.
 */
package com.zalvalin.chat.data.cache.message.entity;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class MessageNotification {

    /**
     * Every field is final and set once in the constructor, so an instance cannot change after it
     * is built.
     */
    private final long messageId;

    private final long senderId;

    private final long roomId;

    private final String roomTitle;

    private final String messageBody;

    private final String messageCreatedAt;

    public MessageNotification(long messageId,
                               long senderId,
                               long roomId,
                               String roomTitle,
                               String messageBody,
                               String messageCreatedAt) {
        this.messageId = messageId;
        this.senderId = senderId;
        this.roomId = roomId;
        this.roomTitle = roomTitle;
        this.messageBody = messageBody;
        this.messageCreatedAt = messageCreatedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageNotification that = (MessageNotification) o;
        // Ids are compared first as primitives; the three strings go through Objects.equals, so
        // null matches null.
        return messageId == that.messageId &&
                senderId == that.senderId &&
                roomId == that.roomId &&
                Objects.equals(roomTitle, that.roomTitle) &&
                Objects.equals(messageBody, that.messageBody) &&
                Objects.equals(messageCreatedAt, that.messageCreatedAt);
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMessageCreatedAt() {
        return messageCreatedAt;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public long getSenderId() {
        return senderId;
    }

    /**
     * Uses exactly the fields that equals compares, so equal instances always get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(messageId, senderId, roomId, roomTitle, messageBody, messageCreatedAt);
    }
}
