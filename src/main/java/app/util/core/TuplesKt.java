/*
 * Shorthand for new Pair(first, second), taking untyped values and returning a raw Pair.
 */
package app.util.core;

public abstract class TuplesKt {
    public static final Pair to(Object first, Object second) {
        return new Pair(first, second);
    }
}
