/*
 * Caching provider that calls its wrapped provider at most once, using double-checked locking on a
 * volatile field.
 */
package eventbus;

import D5.b_2;

public class DoubleCheckLazy implements b_2 {
    /**
     * A private sentinel marks the unset state, so a null result from the provider is cached as
     * well.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object value = UNINITIALIZED;
    private volatile b_2 provider;

    public DoubleCheckLazy(b_2 provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        Object value = this.value;
        Object uninitialized = UNINITIALIZED;
        if (value == uninitialized) {
            Object result;
            synchronized (this) {
                result = this.value;
                if (result == uninitialized) {
                    result = provider.get();
                    this.value = result;
                    // Dropping the provider after the first call releases it, and later calls
                    // return the cached value.
                    provider = null;
                }
            }
            return result;
        }
        return value;
    }
}
