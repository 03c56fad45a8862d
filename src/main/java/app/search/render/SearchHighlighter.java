/*
 * A span provider that puts a rounded accent-colored background behind every case-insensitive
 * match of the current search terms. setHighlightTerms builds the pattern, and each rendering pass
 * runs it over the rendered text.
 */
package app.search.render;

import app.cards.ChatMessageItem;
import app.markdown.MarkdownRenderer.SpanProvider;
import text.spans.RoundedBackgroundSpan;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHighlighter implements SpanProvider {
	private final int highlightColor;
	private Pattern highlightPattern;

	@Override
	public Spanned applySpans(@NonNull Object renderContext, @NonNull Spanned markdownText, TextView textView) {
		// The render context must be a ChatMessageItem, or the cast throws ClassCastException.
		return highlight((ChatMessageItem) renderContext, markdownText, textView);
	}

	SearchHighlighter(int highlightColor) {
		this.highlightColor = highlightColor;
	}

	public Spanned highlight(ChatMessageItem message, Spanned spanned, TextView textView) {
		// The pattern stays null until setHighlightTerms is called, so the text passes through
		// unchanged until then.
		if (highlightPattern == null) return spanned;
		// Matching runs on the input while spans go on this copy, which keeps the existing
		// markdown spans and returns a new object.
		Spannable spannable = new SpannableStringBuilder(spanned);
		Matcher matcher = highlightPattern.matcher(spanned);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			// Each match gets its own span with radius 4 and black as the last color argument.
			// Inclusive flags make the span grow if text is inserted at either edge.
			spannable.setSpan(new RoundedBackgroundSpan(4, highlightColor, highlightColor, Color.BLACK),
					start, end,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return spannable;
	}

	// Matches any of the given terms, ignoring case
	public void setHighlightTerms(List terms) {
		// Each term is quoted before joining, so it matches as literal text; for example ["foo",
		// "bar"] becomes \Qfoo\E|\Qbar\E.
		StringBuilder joined = new StringBuilder();
		for (Object term : terms) {
			if (joined.length() > 0) joined.append('|');
			joined.append(Pattern.quote(String.valueOf(term)));
		}
		this.highlightPattern = Pattern.compile(joined.toString(), Pattern.CASE_INSENSITIVE);
	}
}
