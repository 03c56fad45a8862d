/*
 * Dagger factory for DelegatingDispatcher: instance() returns one shared factory from a lazily
 * loaded holder class, but get() creates a new dispatcher on every call.
 */
package dispatch;

import dagger.internal.Factory;

public final class DispatcherProvider implements Factory<DelegatingDispatcher> {

    public static DelegatingDispatcher createDispatcher() {
        return new DelegatingDispatcher();
    }

    public static DispatcherProvider instance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public DelegatingDispatcher get() {
        return createDispatcher();
    }

    private static abstract class SingletonHolder {
        static final DispatcherProvider INSTANCE = new DispatcherProvider();
    }
}
