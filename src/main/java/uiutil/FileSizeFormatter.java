package uiutil;

import android.content.Context;
import android.text.format.Formatter;

/**
 * File sizes as short text for the user, e.g. "1.2 MB".
 */
public final class FileSizeFormatter {
    private FileSizeFormatter() {
    }

    public static String formatFileSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }
}
