/*
 * Provides a set built from the results of several providers, created on the first get().
 * Providers added before that are collected and resolved together, and providers added afterwards
 * are resolved immediately into the same set.
 */
package eventbus;

import D5.b_2;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class SetFactory implements b_2 {
    private volatile Set resolved = null;
    private volatile Set pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap());

    SetFactory(Collection collection) {
        // Both backing sets use ConcurrentHashMap, so duplicate providers or duplicate results
        // collapse, and a null result throws.
        pendingProviders.addAll(collection);
    }

    static SetFactory of(Collection collection) {
        Set set = (Set) collection;
        return new SetFactory(set);
    }

    /**
     * Runs under the lock and assigns resolved once every pending provider is added. It clears the
     * pending set so that set is not used again.
     */
    private synchronized void drainPending() {
        Set set = Collections.newSetFromMap(new ConcurrentHashMap());
        for (b_2 provider : (Set<b_2>) pendingProviders) {
            set.add(provider.get());
        }
        resolved = set;
        pendingProviders = null;
    }

    synchronized void addProvider(b_2 provider) {
        if (resolved == null) {
            pendingProviders.add(provider);
        } else {
            resolved.add(provider.get());
        }
    }

    @Override
    public Set get() {
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    drainPending();
                }
            }
        }
        // The returned set is a read-only view, so values from providers added later through
        // addProvider appear in it.
        return Collections.unmodifiableSet(resolved);
    }
}
