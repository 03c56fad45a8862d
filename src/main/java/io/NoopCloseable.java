/*
 * A Closeable whose close() does nothing; of() ignores both arguments and always returns the same
 * shared instance.
 */
package io;

import java.io.Closeable;

public final class NoopCloseable implements Closeable {
    private static final NoopCloseable INSTANCE = new NoopCloseable(false, null);

    public static NoopCloseable of(boolean logenabled, CloseAction onClose) {
        return INSTANCE;
    }

    private NoopCloseable(boolean logenabled, CloseHandler onClose) {
    }

    @Override
    public final void close() {
    }
}
