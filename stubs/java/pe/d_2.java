// Adapter: the obfuscated name pe.d_2 used by the app for dagger.internal.InstanceFactory
// (a = create); see pe.InstanceFactory.
package pe;

public final class d_2 {
    private d_2() {
    }

    public static <T> c_2<T> a(T instance) {
        return InstanceFactory.create(instance);
    }
}
