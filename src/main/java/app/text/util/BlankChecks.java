/*
 * Null-safe blank test: null, empty or only characters that trim() removes counts as blank.
 */
package app.text.util;

public abstract class BlankChecks {
	public static boolean isBlank(CharSequence sequence) {
		return sequence == null || isBlankString(sequence.toString());
	}

	public static boolean isBlankString(String text) {
		return text == null || text.trim().length() == 0;
	}
}
