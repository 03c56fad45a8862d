/*
 * Takes only two-character tags made of h (either case) and a digit from 1 to 6, so h7 or header
 * return false. Opening ends the line and marks the start. Closing applies bold, the absolute size
 * and the colour to the text from the mark on, then ends the line again.
 */
package tags;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import chat.markdown.html.TagHandlers;

import org.xml.sax.Attributes;

/**
 * Headings h1 to h6: bold, in the heading colour and size, on their own line.
 */
public class HeadingHandler implements TagHandlers.TagHandler {
    private final int color;
    private final int size;
    private final int spacing;

    public HeadingHandler(int color, int size, int spacing) {
        this.color = color;
        this.size = size;
        this.spacing = spacing;
    }

    @Override
    public boolean handle(boolean opening, String tag, Editable output, Attributes attributes) {
        if (tag.length() != 2 || Character.toLowerCase(tag.charAt(0)) != 'h' || tag.charAt(1) < '1' || tag.charAt(1) > '6') {
            return false;
        }
        if (opening) {
            Marks.endLine(output);
            Marks.open(output, new Heading());
        } else {
            int start = Marks.close(output, Heading.class);
            Marks.setSpan(output, start, new StyleSpan(Typeface.BOLD));
            Marks.setSpan(output, start, new AbsoluteSizeSpan(size));
            Marks.setSpan(output, start, new ForegroundColorSpan(color));
            // The line height is size plus spacing, in px. For example, 20 and 8 give 28. It is
            // set only when start lies inside the text, so an empty heading gets none.
            if (start >= 0 && start < output.length()) {
                output.setSpan(new android.text.style.LineHeightSpan.Standard(size + spacing), start, output.length(),
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Marks.endLine(output);
        }
        return true;
    }

    private static final class Heading {
    }
}
