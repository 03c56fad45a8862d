/*
 * Returns whether the first int is at least the second; equal values give true.
 */
package app.util;

public abstract class IntComparisons {

    public static boolean isGreaterOrEqual(int first, int second) {
        return ((first >= second));
    }
}
