// Adapter: the obfuscated name Re.a_2 used by the app for kotlin.ExceptionsKt (a = addSuppressed).
package Re;

import kotlin.ExceptionsKt;

public final class a_2 {
    private a_2() {
    }

    public static void a(Throwable target, Throwable exception) {
        ExceptionsKt.addSuppressed(target, exception);
    }
}
