package nullsafety;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter: nullsafety.NullChecks is the name the app's network classes use for Kotlin's
 * kotlin.jvm.internal.Intrinsics (the null checks the Kotlin compiler emits); each method hands on
 * to it.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
