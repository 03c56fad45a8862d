// Adapter: dagger.internal.InstanceFactory for the hand-written components that take their
// Provider from pe (see pe.DoubleCheck); the factory is typed as pe.c_2.
package pe;

public final class InstanceFactory {
    private InstanceFactory() {
    }

    public static <T> c_2<T> create(T instance) {
        dagger.internal.Factory<T> factory = dagger.internal.InstanceFactory.create(instance);
        return factory::get;
    }
}
