/*
 * Replaces a span on a Spannable by removing same-class spans with the identical range and flags
 * before setting the new one.
 */
package app.text;

import android.text.Spannable;

public abstract class SpanUtils {

    public static void replaceSpan(Spannable text, Object span, int start, int end, int flags) {
        Object[] spans = text.getSpans(start, end, span.getClass());
        for (Object s : spans) {
            // Spans that overlap the range but have other bounds or flags are kept.
            if (text.getSpanStart(s) == start
                    && text.getSpanEnd(s) == end
                    && text.getSpanFlags(s) == flags) {
                text.removeSpan(s);
            }
        }
        text.setSpan(span, start, end, flags);
    }
}
