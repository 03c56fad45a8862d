// Adapter: the obfuscated name pe.b_2 used by the app for dagger.internal.DoubleCheck
// (c = provider, b = lazy); see pe.DoubleCheck.
package pe;

public final class b_2 {
    private b_2() {
    }

    public static <T> c_2<T> c(dagger.internal.Provider<T> delegate) {
        return DoubleCheck.provider(delegate);
    }

    public static <T> oe.a_2<T> b(dagger.internal.Provider<T> delegate) {
        return DoubleCheck.lazy(delegate);
    }
}
