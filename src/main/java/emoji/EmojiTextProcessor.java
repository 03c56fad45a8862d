package emoji;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

/**
 * Draws the emoji of a text with the theme's emoji typeface; other characters keep their font.
 */
public final class EmojiTextProcessor {
    private EmojiTextProcessor() {
    }

    public static CharSequence process(EmojiTheme theme, CharSequence text) {
        Typeface typeface = theme.getTypeface();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (typeface == null) {
            return builder;
        }
        int i = 0;
        while (i < builder.length()) {
            int codePoint = Character.codePointAt(builder, i);
            int next = i + Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                builder.setSpan(new TypefaceSpan(typeface), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
        return builder;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }
}
