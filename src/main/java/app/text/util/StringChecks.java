package app.text.util;

import kotlin.text.Regex;

/**
 * Patterns for checking text.
 */
public final class StringChecks {
    /** Empty or whitespace-only text. */
    public static final Regex BLANK = new Regex("\\s*");

    private StringChecks() {
    }
}
