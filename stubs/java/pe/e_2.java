// Adapter: the obfuscated name pe.e_2 used by the app for dagger.internal.Preconditions
// (a = checkNotNull, c = checkNotNullFromComponent, d = checkNotNullFromProvides).
package pe;

import dagger.internal.Preconditions;

public final class e_2 {
    private e_2() {
    }

    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T c(T reference) {
        return Preconditions.checkNotNullFromComponent(reference);
    }

    public static <T> T d(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
