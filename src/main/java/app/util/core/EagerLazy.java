/*
 * A Lazy whose value is fixed at construction, so it reports itself initialized from the start and
 * getValue returns that value as given, even when it is null.
 */
package app.util.core;

import java.io.Serializable;

public final class EagerLazy<T> implements Lazy<T>, Serializable {
    private final T value;

    public EagerLazy(T value) {
        this.value = value;
    }

    @Override // app.util.core.Lazy
    public boolean isInitialized() {
        return true;
    }

    @Override // app.util.core.Lazy
    public T getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
