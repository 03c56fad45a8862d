/*
 * Search-results list view that adds a SearchHighlighter to the span providers of
 * DecoratedListView, colored with the theme's colorAccent. setSearchTerms hands terms to that
 * highlighter.
 */
package app.search.render;

import com.zalvalin.chat.R;
import android.content.Context;

import androidx.annotation.NonNull;

import app.chat.ui2.DecoratedListView;
import app.credentials.SessionInfo;
import app.markdown.MarkdownRenderer.SpanProvider;
import app.search.render2.UnfilteredListOptions;
import app.ui.util.ThemeUtils;
import emoji.EmojiTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchRenderer extends DecoratedListView {

	private SearchHighlighter highlighter;

	public SearchRenderer(@NonNull UnfilteredListOptions options, @NonNull SessionInfo sessionInfo,
			@NonNull EmojiTheme emojiTheme) {
		super(options, sessionInfo, emojiTheme);
	}

	@NonNull
	@Override
	protected List<SpanProvider> createSpanProviders(Context context) {
		// Copied into an ArrayList so the highlighter can be appended after every provider from
		// the parent.
		List<SpanProvider> spanProviders = new ArrayList<>(super.createSpanProviders(context));
		int accentColor = ThemeUtils.resolveThemeInt(context.getTheme(), R.attr.colorAccent);
		spanProviders.add(highlighter = new SearchHighlighter(accentColor));
		// Read-only view of the list, so callers cannot change the provider list.
		return Collections.unmodifiableList(spanProviders);
	}

	public void setSearchTerms(List terms) {
		// highlighter is assigned only inside createSpanProviders, so this must run after that.
		highlighter.setHighlightTerms(terms);
	}
}
