// Adapter: the obfuscated name gf.l_2 used by the app for kotlin.jvm.internal.Intrinsics
// (b = checkNotNull, d = checkNotNullExpressionValue, e = checkNotNullParameter).
package gf;

import kotlin.jvm.internal.Intrinsics;

public final class l_2 {
    private l_2() {
    }

    public static void b(Object object) {
        Intrinsics.checkNotNull(object);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
