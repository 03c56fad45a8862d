/*
 * Factory methods that choose a Lazy implementation by thread-safety mode. SYNCHRONIZED builds
 * SynchronizedLazyImpl, which is also what lazySynchronized returns. PUBLICATION builds
 * AtomicLazyImpl, and NONE builds UnsafeLazy.
 */
package app.util.core;

import app.functions.Function0;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

abstract class LazyKt {
    public static <T> Lazy<T> lazySynchronized(final Function0<? extends T> initializer) {
        Intrinsics.e(initializer, "initializer");
        return new SynchronizedLazyImpl(initializer, null, 2, null);
    }

    public static <T> Lazy<T> lazyWithMode(LazyThreadSafetyMode mode, final Function0<? extends T> initializer) {
        Intrinsics.e(mode, "mode");
        Intrinsics.e(initializer, "initializer");
        switch (mode) {
            case SYNCHRONIZED:
                return new SynchronizedLazyImpl(initializer, null, 2, null);
            case PUBLICATION:
                return new AtomicLazyImpl(initializer);
            case NONE:
                return new UnsafeLazy(initializer);
            default:
                // Reached only if LazyThreadSafetyMode gains a constant that this switch does not
                // handle.
                throw new NoWhenBranchMatchedException();
        }
    }
}
