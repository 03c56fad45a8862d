package app.mention;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import app.markdown.MarkdownRenderer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkTransformer implements MarkdownRenderer.SpanProvider {
    private static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s]+");

    @Override // app.markdown.MarkdownRenderer.SpanProvider
    public Spanned applySpans(Object obj, Spanned charSequence, TextView textView) {
        Matcher matcher = URL_PATTERN.matcher(charSequence);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        while (matcher.find()) {
            // Offsets from the original text are valid in the builder because it holds the same
            // characters. Existing spans are left in place.
            spannableStringBuilder.setSpan(new URLSpan(charSequence.subSequence(matcher.start(), matcher.end()).toString()), matcher.start(), matcher.end(), 18);
        }
        return spannableStringBuilder;
    }
}
