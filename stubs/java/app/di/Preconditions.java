// Adapter: the name app.di.Preconditions used by the app for dagger.internal.Preconditions.
package app.di;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        return dagger.internal.Preconditions.checkNotNull(reference);
    }
}
