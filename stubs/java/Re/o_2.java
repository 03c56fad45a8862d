// Adapter: the obfuscated name Re.o_2 used by the app for kotlin.ResultKt (a = createFailure).
package Re;

import kotlin.ResultKt;

public final class o_2 {
    private o_2() {
    }

    public static Object a(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
