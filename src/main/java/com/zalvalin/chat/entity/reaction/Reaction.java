/*
 * Immutable reaction value whose identity is its id alone. Both equals and hashCode ignore
 * shortCode and unicode, so two reactions with the same id but different text compare equal.
 */
package com.zalvalin.chat.entity.reaction;

import app.paging2.AccountMarker;

import androidx.annotation.Keep;

@Keep
public class Reaction implements AccountMarker {
	public static final long NO_REACTION_ID = -1;
	private final long id;
	private final String shortCode;
	private final String unicode;

	public Reaction(long id, String shortCode, String unicode) {
		this.id = id;
		this.shortCode = shortCode;
		this.unicode = unicode;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Reaction reaction = (Reaction) o;

		return id == reaction.id;
	}

	public long getId() {
		return id;
	}

	public String getShortCode() {
		return shortCode;
	}

	public String getUnicode() {
		return unicode;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits in the same way as Long.hashCode. For example, id 5
		// gives 5, which stays consistent with equals comparing only id.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public String toString() {
		return "Reaction{" +
			   "id=" + id +
			   ", shortCode='" + shortCode + '\'' +
			   ", unicode='" + unicode + '\'' +
			   '}';
	}
}
