// Adapter: dagger.internal.DoubleCheck for the hand-written components that take their Provider
// from pe (app.di5.ChatComponentFactory, app.inject.ComponentFactories): the same memoizing
// provider and lazy, typed as the app's names (pe.c_2, oe.a_2).
package pe;

public final class DoubleCheck {
    private DoubleCheck() {
    }

    public static <T> c_2<T> provider(dagger.internal.Provider<T> delegate) {
        dagger.internal.Provider<T> memoized = dagger.internal.DoubleCheck.provider(delegate);
        return memoized::get;
    }

    public static <T> oe.a_2<T> lazy(dagger.internal.Provider<T> delegate) {
        dagger.Lazy<T> lazy = dagger.internal.DoubleCheck.lazy(delegate);
        return lazy::get;
    }
}
