package android.support.v4.media.session;

/**
 * Adapter: android.support.v4.media.session.b_2, the helper that the release build's shrinker
 * placed where a value is cast to a type it removed (no such value can exist): it throws
 * ClassCastException for anything but null.
 */
public final class b_2 {
    private b_2() {
    }

    public static void a(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }
}
