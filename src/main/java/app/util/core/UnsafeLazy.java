/*
 * A Lazy value with no locking, the implementation behind LazyThreadSafetyMode.NONE. The first
 * getValue runs the initializer, caches the result in value and drops the initializer; later calls
 * return the cached result. isInitialized compares value against the UninitializedMarker sentinel.
 */
package app.util.core;

import app.functions.Function0;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class UnsafeLazy<T> implements Lazy<T>, Serializable {
    private Function0<? extends T> initializer;
    private Object value = UninitializedMarker.INSTANCE;

    public UnsafeLazy(Function0<? extends T> initializer) {
        Intrinsics.e(initializer, "initializer");
        this.initializer = initializer;
    }

    @Override // app.util.core.Lazy
    public boolean isInitialized() {
        return this.value != UninitializedMarker.INSTANCE;
    }

    @Override // app.util.core.Lazy
    public T getValue() {
        Object obj = this.value;
        // The check is against the marker, not null, so an initializer that returns null still
        // runs only once.
        if (obj == UninitializedMarker.INSTANCE) {
            Function0<? extends T> initializer = this.initializer;
            Intrinsics.b(initializer);
            obj = initializer.invoke();
            this.value = obj;
            // Dropping the initializer releases anything it captured once the value is cached.
            this.initializer = null;
        }
        return (T) obj;
    }

    @Override
    public String toString() {
        // toString does not force initialization; before the first getValue it returns a fixed
        // message.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
