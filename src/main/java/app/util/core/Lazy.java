/*
 * A value that is computed on first access; isInitialized tells whether that computation has
 * already happened.
 */
package app.util.core;

public interface Lazy<T> {
    T getValue();

    boolean isInitialized();
}
