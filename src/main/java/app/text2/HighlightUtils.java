/*
 * Returns a copy of the text with the first case-insensitive match of the pattern set in bold.
 */
package app.text2;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

public abstract class HighlightUtils {
    public static Spannable highlight(final CharSequence text, final CharSequence pattern) {
        // For text "Hello World" and pattern "wor", the lowercased search finds index 6 and end is
        // 9, so "Wor" is bolded in its original casing.
        final int start = text.toString().toLowerCase().indexOf(pattern.toString().toLowerCase());
        final int end = start + pattern.length();

        final Spannable spannable = new SpannableStringBuilder(text);

        // A missing match gives start -1, and an empty pattern gives start 0 and end 0; both leave
        // the text unstyled.
        if (start >= 0 && end > start) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }
}
