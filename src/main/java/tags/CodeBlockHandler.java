/*
 * Takes three tags by name, ignoring case. pre only ends the current line. codeblock and code mark
 * where their text starts when they open, and when they close they style the text from that mark
 * on. Any other tag returns false, so another handler can take it.
 */
package tags;

import android.text.Editable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import chat.markdown.html.TagHandlers;

import colors.CodeBlockColors;

import org.xml.sax.Attributes;

/**
 * Code blocks (pre/codeblock) and inline code: monospace, in the code colours.
 */
public class CodeBlockHandler implements TagHandlers.TagHandler {
    private final CodeBlockColors colors;

    public CodeBlockHandler(CodeBlockColors colors) {
        this.colors = colors;
    }

    @Override
    public boolean handle(boolean opening, String tag, Editable output, Attributes attributes) {
        if ("pre".equalsIgnoreCase(tag)) {
            Marks.endLine(output);
            return true;
        }
        if (!"codeblock".equalsIgnoreCase(tag) && !"code".equalsIgnoreCase(tag)) {
            return false;
        }
        if (opening) {
            Marks.open(output, new Code());
        } else {
            int start = Marks.close(output, Code.class);
            Marks.setSpan(output, start, new TypefaceSpan("monospace"));
            // The first colour fills the background behind the code, and the second colours its
            // text.
            Marks.setSpan(output, start, new BackgroundColorSpan(colors.getFirstColor()));
            Marks.setSpan(output, start, new ForegroundColorSpan(colors.getSecondColor()));
        }
        return true;
    }

    private static final class Code {
    }
}
