/*
 * Null-tolerant equality: a null first argument matches only null; otherwise the first argument's
 * equals decides.
 */
package compat;

/**
 * Null-safe equality (as java.util.Objects.equals).
 */
public final class ObjectsEquality {
    private ObjectsEquality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        // Same test as areEqual.
        return areEqual(a, b);
    }
}
