/*
 * Plain value object linking a person id and a conversation id with a last-activity timestamp kept
 * as text. Equality and hashing use all three fields, so two links between the same person and
 * conversation are unequal when their timestamps differ.
 */
package com.zalvalin.chat.data.cache.conversation.entity;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class ConversationPerson {

    private long personId;

    private long conversationId;

    private String lastActivityAt;

    public ConversationPerson(long personId, long conversationId, String lastActivityAt) {
        this.personId = personId;
        this.conversationId = conversationId;
        this.lastActivityAt = lastActivityAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConversationPerson that = (ConversationPerson) o;
        // The timestamp is compared with Objects.equals, so two null timestamps match and a null
        // never causes an exception here.
        return personId == that.personId &&
                conversationId == that.conversationId &&
                Objects.equals(lastActivityAt, that.lastActivityAt);
    }

    public long getConversationId() {
        return conversationId;
    }

    public String getLastActivityAt() {
        return lastActivityAt;
    }

    public long getPersonId() {
        return personId;
    }

    /**
     * Hashes the same three fields that equals compares, which keeps equal objects in the same
     * hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(personId, conversationId, lastActivityAt);
    }
}
