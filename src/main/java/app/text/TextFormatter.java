package app.text;

import android.text.Html;

import app.text.util.StringUtils;

/**
 * Rendered message HTML (a part of it, or a title) as styled text, without trailing blank lines.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static CharSequence format(String html) {
        // 63 is Html.FROM_HTML_MODE_COMPACT
        return StringUtils.trimSequence(Html.fromHtml(html, 63));
    }
}
