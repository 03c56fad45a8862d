// Adapter: the obfuscated name Re.n_2 used by the app for kotlin.Result, as Kotlin compiles it
// (q = the companion, b = the boxed-value constructor, f = isFailure). A failure is the value
// made by Re.o_2.a (kotlin.ResultKt.createFailure).
package Re;

import kotlin.Result;

public final class n_2 {
    public static final a_2 q = new a_2();

    private n_2() {
    }

    public static Object b(Object value) {
        return value;
    }

    public static boolean f(Object result) {
        return result instanceof Result.Failure;
    }

    public static final class a_2 {
        private a_2() {
        }
    }
}
