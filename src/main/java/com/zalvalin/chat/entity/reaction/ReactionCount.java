/*
 * Per-message reaction tally that Gson can fill. Equality is keyed on the reaction id and message
 * id, and count is ignored.
 */
package com.zalvalin.chat.entity.reaction;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class ReactionCount {
	/**
	 * Gson reads and writes this field under the JSON key "id".
	 */
	@SerializedName("id")
	@Deprecated
	private final long reactionId;
	private volatile long messageId;
	private final int count;

	public ReactionCount(long reactionId, long messageId, int count) {
		this.reactionId = reactionId;
		this.messageId = messageId;
		this.count = count;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ReactionCount that = (ReactionCount) o;

		return reactionId == that.reactionId && messageId == that.messageId;

	}

	public int getCount() {
		return count;
	}

	public long getMessageId() {
		return messageId;
	}

	public long getReactionId() {
		return reactionId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(reactionId, messageId);
	}

	/**
	 * messageId takes part in equals and hashCode, so changing it changes the instance's hash
	 * code.
	 */
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}
}
