package compare;

import java.util.Comparator;

/**
 * Comparator helpers (the Kotlin comparisons the person comparators were written with).
 */
public final class ComparatorUtils {

    private ComparatorUtils() {
    }

    /**
     * Nulls sort first.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compareValues(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    /**
     * first, and second where first finds the two equal.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Comparator then(Comparator first, Comparator second) {
        return (a, b) -> {
            int result = first.compare(a, b);
            return result != 0 ? result : second.compare(a, b);
        };
    }
}
