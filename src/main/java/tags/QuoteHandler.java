package tags;

import android.text.Editable;
import android.text.style.QuoteSpan;

import chat.markdown.html.TagHandlers;

import colors.CodeBlockColors;

import org.xml.sax.Attributes;

/**
 * Quoted blocks on their own lines, marked with a QuoteSpan (restyled later by the quote plugin).
 */
public class QuoteHandler implements TagHandlers.TagHandler {
    private final CodeBlockColors colors;

    public QuoteHandler(CodeBlockColors colors) {
        this.colors = colors;
    }

    @Override
    public boolean handle(boolean opening, String tag, Editable output, Attributes attributes) {
        if (!"blockquote".equalsIgnoreCase(tag)) {
            return false;
        }
        if (opening) {
            Marks.endLine(output);
            Marks.open(output, new Quote());
        } else {
            int start = Marks.close(output, Quote.class);
            Marks.setSpan(output, start, new QuoteSpan(colors.getThirdColor()));
            Marks.endLine(output);
        }
        return true;
    }

    private static final class Quote {
    }
}
