// Adapter: dagger.internal.DelegateFactory for app.inject.ComponentFactories (which takes its
// Provider from pe): a pe.c_2 that holds dagger's DelegateFactory and hands get() on to it.
package pe;

public final class DelegateFactory<T> implements c_2<T> {
    private final dagger.internal.DelegateFactory<T> delegateFactory = new dagger.internal.DelegateFactory<>();

    @Override
    public T get() {
        return delegateFactory.get();
    }

    public static <T> void setDelegate(dagger.internal.Provider<T> delegateFactory, dagger.internal.Provider<T> delegate) {
        dagger.internal.DelegateFactory.setDelegate(((DelegateFactory<T>) delegateFactory).delegateFactory, delegate);
    }
}
