// Adapter: the obfuscated name je.c_2 used by the app for a lazy-delegate helper of the Kotlin
// stdlib (b = lazy { initializer }, as kotlin.LazyKt.lazy; the result is the app's name for
// kotlin.Lazy, Re.g_2).
package je;

import Re.g_2;
import Re.h_2;
import kotlin.jvm.functions.Function0;

public final class c_2 {
    private c_2() {
    }

    public static <T> g_2<T> b(Function0<? extends T> initializer) {
        return h_2.b(initializer);
    }
}
