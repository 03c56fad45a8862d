// Adapter: the name app.provider.Preconditions used by the app for dagger.internal.Preconditions.
package app.provider;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNullFromProvides(T reference) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(reference);
    }
}
