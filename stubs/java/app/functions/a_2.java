// Adapter: the obfuscated name app.functions.a_2 used by the app for
// kotlin.jvm.functions.Function0 (d = invoke).
package app.functions;

import kotlin.jvm.functions.Function0;

public interface a_2<R> extends Function0<R> {
    R d();

    @Override
    default R invoke() {
        return d();
    }
}
