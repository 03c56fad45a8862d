/*
 * Supplies a LockedLinkedCache keyed by Person id, built by
 * PreferencesModule.provideUserKeyFunction. With no inputs, create hands out one shared factory
 * held in Holder.
 */
package app.di6;

import cache.LockedLinkedCache;

import pe.c_2;
import pe.e_2;

public final class UserKeyFunctionFactory implements c_2 {
    public static UserKeyFunctionFactory create() {
        return Holder.INSTANCE;
    }

    public static LockedLinkedCache provide() {
        return (LockedLinkedCache) e_2.d(PreferencesModule.INSTANCE.provideUserKeyFunction());
    }

    /**
     * provideUserKeyFunction builds a new cache on every call; only the factory is shared.
     */
    @Override
    public LockedLinkedCache get() {
        return provide();
    }

    private abstract static class Holder {
        static final UserKeyFunctionFactory INSTANCE = new UserKeyFunctionFactory();
    }
}
