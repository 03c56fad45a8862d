/*
 * Wraps the whole text in one FixedLineHeightSpan built from the constructor's int, returning a
 * builder copy so that earlier spans are kept.
 */
package app.mention;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import app.markdown.MarkdownRenderer;

import text.spans.FixedLineHeightSpan;

public class SpanStyleTransformer implements MarkdownRenderer.SpanProvider {
    private final int spanValue;

    public SpanStyleTransformer(int i) {
        this.spanValue = i;
    }

    @Override // app.markdown.MarkdownRenderer.SpanProvider
    public Spanned applySpans(Object obj, Spanned charSequence, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        // Flag 18 (SPAN_INCLUSIVE_INCLUSIVE) lets the span grow over text later inserted at either
        // end. On empty text it covers 0 to 0.
        spannableStringBuilder.setSpan(new FixedLineHeightSpan(this.spanValue), 0, spannableStringBuilder.length(), 18);
        return spannableStringBuilder;
    }
}
