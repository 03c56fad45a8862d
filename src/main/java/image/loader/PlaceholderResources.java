/*
 * Holds one public int constant, assigned once in the static initialiser and never changed.
 */
package image.loader;

public abstract class PlaceholderResources {
    public static final int placeholderResId;

    static {
        // drawable resource id
        placeholderResId = 2131231147;
    }
}
