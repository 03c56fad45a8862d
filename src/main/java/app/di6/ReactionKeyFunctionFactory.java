/*
 * Supplies a KeyedCache keyed by Reaction id, taken from
 * PreferencesModule.provideReactionKeyFunction. The factory has no inputs, so create returns one
 * shared instance.
 */
package app.di6;

import cache.KeyedCache;

import pe.c_2;
import pe.e_2;

public final class ReactionKeyFunctionFactory implements c_2 {
    public static ReactionKeyFunctionFactory create() {
        return Holder.INSTANCE;
    }

    public static KeyedCache provide() {
        return (KeyedCache) e_2.d(PreferencesModule.INSTANCE.provideReactionKeyFunction());
    }

    @Override
    public KeyedCache get() {
        return provide();
    }

    /**
     * Lazy holder: INSTANCE is created on first access to Holder, which happens when create is
     * first called.
     */
    private abstract static class Holder {
        static final ReactionKeyFunctionFactory INSTANCE = new ReactionKeyFunctionFactory();
    }
}
