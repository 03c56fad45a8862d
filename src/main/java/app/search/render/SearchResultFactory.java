/*
 * A MessageRenderer that wraps each message in a SearchResultItem on both the rich and plain
 * paths. It rejects any message that is not a SearchResultMessage and orders items by their
 * createdAt strings.
 */
package app.search.render;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import app.cards.ChatMessageItem;
import app.cards.MessageRenderer;
import app.cards.RichMessage;
import app.search.render2.UnfilteredListOptions;
import app.search.results.SearchResultItem;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.message.SearchResultMessage;
import dates.NullSafeStringComparator;

import java.util.Comparator;

public class SearchResultFactory extends MessageRenderer {

	SearchResultFactory(Resources resources, UnfilteredListOptions options) {
		super(resources, options);
	}

	/**
	 * Checks the message type before the cast in both create methods, so a wrong type fails with a
	 * clear message instead of a ClassCastException.
	 */
	private void requireSearchResult(Message message) {
		boolean predicate = message instanceof SearchResultMessage;
		if (!predicate) {
			String className = SearchResultMessage.class.getSimpleName();
			throw new IllegalArgumentException("The message must be a " + className);
		}
	}

	@Override
	protected RichMessage createRichModel(@NonNull Message message, boolean isFirstOfItsKind, boolean isLastOfItsKind, boolean belongsToCurrentUser) {
		requireSearchResult(message);
		// The rich path passes isFirstOfItsKind into the slot where the plain path passes
		// isLastOfItsKind.
		return new SearchResultItem(getResources(), (SearchResultMessage) message, isFirstOfItsKind, belongsToCurrentUser);
	}

	@Override
	protected ChatMessageItem createPlainModel(@NonNull Message message, boolean isLastOfItsKind, boolean belongsToCurrentUser) {
		requireSearchResult(message);
		return new SearchResultItem(getResources(), (SearchResultMessage) message, isLastOfItsKind, belongsToCurrentUser);
	}

	@Override
	protected Comparator createComparator() {
		return new NullSafeStringComparator() {
			public int compare(ChatMessageItem o1, ChatMessageItem o2) {
				// Orders by the createdAt timestamps compared as strings, not parsed as dates.
				return compareStrings(o1.message.createdAt, o2.message.createdAt, false);
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compare((ChatMessageItem) o1, (ChatMessageItem) o2);
			}
		};
	}
}
