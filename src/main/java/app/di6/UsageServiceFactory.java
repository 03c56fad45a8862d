/*
 * Supplies a DefaultStore from NetworkModule.createDefaultStore. Having no inputs, the factory is
 * shared through a lazily created holder singleton.
 */
package app.di6;

import pe.c_2;
import pe.e_2;

import store.DefaultStore;

public final class UsageServiceFactory implements c_2 {
    public static UsageServiceFactory create() {
        return Holder.INSTANCE;
    }

    public static DefaultStore provide() {
        return (DefaultStore) e_2.d(NetworkModule.INSTANCE.createDefaultStore());
    }

    /**
     * Calls createDefaultStore on every get(); only the factory itself is shared, not the store.
     */
    @Override
    public DefaultStore get() {
        return provide();
    }

    private abstract static class Holder {
        static final UsageServiceFactory INSTANCE = new UsageServiceFactory();
    }
}
