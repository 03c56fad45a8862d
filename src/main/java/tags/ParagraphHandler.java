package tags;

import android.text.Editable;

import chat.markdown.html.TagHandlers;

import org.xml.sax.Attributes;

/**
 * A paragraph ends with one line break, not the blank line the framework puts after it.
 */
public class ParagraphHandler implements TagHandlers.TagHandler {
    @Override
    public boolean handle(boolean opening, String tag, Editable output, Attributes attributes) {
        if (!"p".equalsIgnoreCase(tag)) {
            return false;
        }
        if (!opening) {
            Marks.endLine(output);
        }
        return true;
    }
}
