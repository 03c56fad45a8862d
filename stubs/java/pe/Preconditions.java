// Adapter: the name pe.Preconditions used by the app for dagger.internal.Preconditions.
package pe;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNullFromProvides(T reference) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(reference);
    }
}
