/*
 * Collapses null or whitespace-only text to null. For example, "  " gives null, while " a " comes
 * back unchanged, not trimmed.
 */
package app.text.util;

public abstract class NullableStrings {
	public static final CharSequence nullIfBlank(CharSequence nullable) {
		return StringUtils.blankToNull(nullable);
	}

	public static final String normalizeToNull(String value) {
		return toStringOrNull(nullIfBlank((CharSequence) value));
	}

	public static final String toStringOrNull(Object value) {
		String result = value != null ? value.toString() : null;
		return result;
	}
}
