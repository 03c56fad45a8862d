/*
 * appendSpan places a zero-width marker at the end of an Editable, and reattachLastSpan later
 * removes the most recent marker of a class and attaches the given spans from where it sat to the
 * end of the text.
 */
package text.spans;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;

/**
 * Utility class for finding the last span of a type and reattaching
 * other spans in its place.
 */
public abstract class SpanUtils {
	private static Object findLastSpan(Spanned spanned, Class type) {
		Object[] spans = spanned.getSpans(0, spanned.length(), type);
		if (spans.length == 0) {
			return null;
		} else {
			return spans[spans.length -1];
		}
	}

	public static Boolean hasSpan(Spannable spannable, Class type) {
		return findLastSpan(spannable, type) != null;
	}

	public static void appendSpan(Editable editable, Object span) {
		int length = editable.length();
		editable.setSpan(span, length, length, 17);
	}

	private static int reattachSpans(Spannable spannable, Object findSpan, Object... attachSpans) {
		int start = spannable.getSpanStart(findSpan);
		spannable.removeSpan(findSpan);
		int end = spannable.length();
		// If nothing was typed after the marker, no span is attached because the range would be
		// empty; the start is still returned.
		if (start != end) {
			Object[] spans = attachSpans;
			int count = attachSpans.length;

			for(int index = 0; index < count; ++index) {
				Object tag = spans[index];
				spannable.setSpan(tag, start, end, 33);
			}
		}

		return start;
	}

	public static int reattachLastSpan(Editable editable, Class type, Object... attachSpans) {
		Object findSpan = findLastSpan(editable, type);
		if (findSpan != null) {
			return reattachSpans(editable, findSpan, attachSpans);
		} else {
			// 0 is returned both when no span of the type exists and when one sat at position 0.
			return 0;
		}
	}
}
