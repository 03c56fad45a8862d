/*
 * Value object for one conversation member, compared by id and last-activity text together.
 */
package com.zalvalin.chat.entity.conversation;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * One member of a conversation, with the time of their last activity in it (ISO-8601, or null).
 */
@Keep
public final class PersonConversationData {
    public final long id;
    public final String lastActivityAt;

    public PersonConversationData(long id, String lastActivityAt) {
        this.id = id;
        this.lastActivityAt = lastActivityAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonConversationData)) {
            return false;
        }
        PersonConversationData data = (PersonConversationData) other;
        // Objects.equals lets two nulls match, so (5, null) equals (5, null) but not (5, "a") or
        // (6, null).
        return id == data.id && Objects.equals(lastActivityAt, data.lastActivityAt);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal objects hash alike in sets and
        // maps.
        return Objects.hash(id, lastActivityAt);
    }
}
