package processors;

import app.markdown.MarkdownRenderer;

/**
 * Turns Windows and old Mac line ends into plain newlines, so every line break of a message
 * renders as one break.
 */
public class SoftBreakHandler implements MarkdownRenderer.TextProcessor {
    @Override
    public String process(Object chatMessageItem, String text) {
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }
}
