package tags;

import android.text.Editable;

import chat.markdown.html.TagHandlers;

import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.Attributes;

/**
 * Bulleted and numbered lists: each item on its own line, after "• " or its number; nested lists
 * are indented.
 */
public class ListHandler implements TagHandlers.TagHandler {
    /** The next number of each open list, or -1 for a bulleted list. */
    private final Deque<int[]> lists = new ArrayDeque<>();

    @Override
    public boolean handle(boolean opening, String tag, Editable output, Attributes attributes) {
        if ("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)) {
            if (opening) {
                int start = -1;
                if ("ol".equalsIgnoreCase(tag)) {
                    String value = attributes != null ? attributes.getValue("start") : null;
                    start = value != null ? Integer.parseInt(value) : 1;
                }
                Marks.endLine(output);
                lists.push(new int[]{start});
            } else if (!lists.isEmpty()) {
                lists.pop();
                Marks.endLine(output);
            }
            return true;
        }
        if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                Marks.endLine(output);
                for (int i = 1; i < lists.size(); i++) {
                    output.append("    ");
                }
                int[] list = lists.peek();
                if (list != null && list[0] >= 0) {
                    output.append(String.valueOf(list[0]++)).append(". ");
                } else {
                    output.append("\u2022 ");
                }
            } else {
                Marks.endLine(output);
            }
            return true;
        }
        return false;
    }
}
