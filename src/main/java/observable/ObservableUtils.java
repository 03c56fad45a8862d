package observable;

import app.observable.Changeable;
import app.observable.ChangeableKt;

/**
 * Null-safe content comparison of two Changeable values (both null: equal).
 */
public final class ObservableUtils {

    private ObservableUtils() {
    }

    public static boolean areEqual(Changeable a, Changeable b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.equals(b) && ChangeableKt.haveSameContent(a, b);
    }
}
