/*
 * Adds initializedLazy, which wraps a value that is already known in an EagerLazy instead of
 * computing it later.
 */
package app.util.core;

abstract class LazyValues extends LazyKt {
    public static <T> Lazy<T> initializedLazy(T value) {
        return new EagerLazy(value);
    }
}
