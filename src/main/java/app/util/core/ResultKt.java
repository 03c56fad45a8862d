/*
 * Works with results that are either a plain value or a Result.Failure wrapping a Throwable;
 * throwOnFailure rethrows the wrapped exception and does nothing for any other value.
 */
package app.util.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResultKt {
    public static final Object failure(Throwable exception) {
        Intrinsics.e(exception, "exception");
        return new Result.Failure(exception);
    }

    public static final void throwOnFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            throw ResultKt.<RuntimeException>sneakyThrow(((Result.Failure) obj).exception);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception passes through unchanged.
        throw (T) thrown;
    }
}
