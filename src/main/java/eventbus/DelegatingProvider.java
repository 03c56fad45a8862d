/*
 * Provides a value whose target is supplied later, so listeners can register before the target
 * exists. Until setDelegate runs, get() answers null and listeners passed to a() are chained
 * together. setDelegate swaps in the target once and fires the chain with it, and listeners that
 * arrive afterwards run at once.
 */
package eventbus;

import D5.a_2;
import D5.b_2;

class DelegatingProvider implements b_2, a_2 {
    private static final a_2.a_3 NOOP_LISTENER = provider -> {
    };
    private static final b_2 NULL_PROVIDER = () -> null;
    private a_2.a_3 listener;
    private volatile b_2 delegate;

    private DelegatingProvider(a_2.a_3 listener, b_2 delegate) {
        this.listener = listener;
        this.delegate = delegate;
    }

    static DelegatingProvider create() {
        return new DelegatingProvider(NOOP_LISTENER, NULL_PROVIDER);
    }

    static DelegatingProvider createFrom(b_2 provider) {
        return new DelegatingProvider(null, provider);
    }

    @Override
    public void a(a_2.a_3 listener) {
        // Fast path without the lock: once set, the delegate is never replaced, so the listener
        // can run immediately.
        b_2 current = delegate;
        b_2 nullProvider = NULL_PROVIDER;
        if (current != nullProvider) {
            listener.a(current);
            return;
        }
        b_2 current2;
        b_2 existing;
        synchronized (this) {
            // Re-read under the lock because setDelegate may have run since the first check.
            current2 = delegate;
            if (current2 != nullProvider) {
                existing = current2;
            } else {
                // No delegate yet: chain the listener so it runs once one is set.
                a_2.a_3 previous = this.listener;
                this.listener = provider -> {
                    previous.a(provider);
                    listener.a(provider);
                };
                existing = null;
            }
        }
        if (existing != null) {
            listener.a(current2);
        }
    }

    void setDelegate(b_2 provider) {
        if (delegate != NULL_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        a_2.a_3 previous;
        synchronized (this) {
            previous = this.listener;
            // The listener field is cleared because later listeners take the fast path; the chain
            // itself is invoked outside the lock.
            this.listener = null;
            this.delegate = provider;
        }
        previous.a(provider);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
