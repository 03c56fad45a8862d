/*
 * Parses a long, returning the default only for null; any string that is not a valid long makes
 * Long.parseLong throw NumberFormatException.
 */
package notifications;

public abstract class NumberParser {
    public static final long parseLongOrDefault(String str, long defaultValue) {
        return parseLongSafely(str, defaultValue);
    }

    private static final long parseLongSafely(String str, long defaultValue) {
        if (str != null) {
            defaultValue = Long.parseLong(str);
        }
        return defaultValue;
    }
}
