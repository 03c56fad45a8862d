/*
 * Lazily created singleton factory. Holder is initialised on the first getInstance call, and JVM
 * class initialisation makes that thread-safe. get() still builds a new StoreProxy on each call.
 */
package app.provider2;

import pe.c_2;

public final class StoreProviderFactory implements c_2 {
    private abstract static class Holder {
        static final StoreProviderFactory INSTANCE = new StoreProviderFactory();
    }

    public static StoreProxy create() {
        return new StoreProxy();
    }

    public static StoreProviderFactory getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public StoreProxy get() {
        return create();
    }
}
