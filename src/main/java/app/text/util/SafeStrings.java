/*
 * Turns a CharSequence into its String form, giving an empty string for null.
 */
package app.text.util;

public abstract class SafeStrings {
	public static final String toStringOrEmpty(CharSequence sequence) {
		if (sequence != null) {
			String text = sequence.toString();
			if (text != null) {
				return text;
			}
		}

		return "";
	}
}
