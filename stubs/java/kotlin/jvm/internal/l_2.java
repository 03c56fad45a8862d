// Adapter: the obfuscated name kotlin.jvm.internal.l_2 used by the app for
// kotlin.jvm.internal.Intrinsics (a = areEqual, b = checkNotNull, d = checkNotNullExpressionValue,
// e = checkNotNullParameter, s = throwUninitializedPropertyAccessException).
package kotlin.jvm.internal;

public final class l_2 {
    private l_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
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

    public static void s(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
