// Adapter: the name inject.Lazies used by the app for dagger.internal.DoubleCheck.lazy, giving the
// result as the app's Lazy name (inject.AccountActivationInteractor).
package inject;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

public final class Lazies {
    private Lazies() {
    }

    public static <T> AccountActivationInteractor<T> lazy(dagger.internal.Provider<T> provider) {
        Lazy<T> lazy = DoubleCheck.lazy(provider);
        return lazy::get;
    }
}
