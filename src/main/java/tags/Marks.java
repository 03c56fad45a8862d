package tags;

import android.text.Editable;
import android.text.Spanned;

/**
 * Marks where an open tag started in the output, so its closing tag can span the text between.
 */
final class Marks {
    private Marks() {
    }

    static void open(Editable output, Object mark) {
        int length = output.length();
        output.setSpan(mark, length, length, Spanned.SPAN_MARK_MARK);
    }

    /** Removes the latest mark of the given type and returns where it stood, or -1. */
    static int close(Editable output, Class<?> type) {
        Object[] marks = output.getSpans(0, output.length(), type);
        if (marks.length == 0) {
            return -1;
        }
        Object mark = marks[marks.length - 1];
        int start = output.getSpanStart(mark);
        output.removeSpan(mark);
        return start;
    }

    static void setSpan(Editable output, int start, Object span) {
        if (start >= 0 && start < output.length()) {
            output.setSpan(span, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static void endLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
