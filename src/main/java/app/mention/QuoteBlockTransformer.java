/*
 * Restyles markdown quote blocks. applySpans copies the incoming text into a SpannableString. Each
 * QuoteSpan in the copy is then swapped for a custom stripe span, a text colour and a line
 * background, all taken from the injected QuoteBlockColors. The returned copy carries the new
 * spans, and the passed-in Spanned is not changed.
 */
package app.mention;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.QuoteSpan;
import android.widget.TextView;

import app.markdown.MarkdownRenderer;

import colors.QuoteBlockColors;

import text.spans.LineBackgroundColorSpan;
import text.spans.QuoteBlockSpan;

public final class QuoteBlockTransformer implements MarkdownRenderer.SpanProvider {
    private final QuoteBlockColors colors;

    public QuoteBlockTransformer(QuoteBlockColors colors) {
        this.colors = colors;
    }

    private final void replaceQuoteSpans(Spannable spannable) {
        for (QuoteSpan quoteSpan : spannable.getSpans(0, spannable.length(), QuoteSpan.class)) {
            int spanStart = spannable.getSpanStart(quoteSpan);
            int spanEnd = spannable.getSpanEnd(quoteSpan);
            int spanFlags = spannable.getSpanFlags(quoteSpan);
            // Start, end and flags are read before removal because they can no longer be queried
            // once the span is gone. The three new spans reuse them so they cover exactly the old
            // quote range with the same edge behaviour.
            spannable.removeSpan(quoteSpan);
            spannable.setSpan(new QuoteBlockSpan(this.colors.getStripeColor(), this.colors.getStripeWidth(), this.colors.getGapWidth()), spanStart, spanEnd, spanFlags);
            spannable.setSpan(new ForegroundColorSpan(this.colors.getTextColor()), spanStart, spanEnd, spanFlags);
            spannable.setSpan(new LineBackgroundColorSpan(this.colors.getBackgroundColor()), spanStart, spanEnd, spanFlags);
        }
    }

    @Override // app.markdown.MarkdownRenderer.SpanProvider
    public Spanned applySpans(Object obj, Spanned spannable, TextView textView) {
        // The replacement works on this copy because a plain Spanned has no setSpan or removeSpan.
        SpannableString spannableString = new SpannableString(spannable);
        replaceQuoteSpans(spannableString);
        return spannableString;
    }
}
