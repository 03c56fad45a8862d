// Adapter: the obfuscated name ff.l_2 used by the app for kotlin.jvm.functions.Function1
// (c = invoke).
package ff;

import kotlin.jvm.functions.Function1;

public interface l_2<P, R> extends Function1<P, R> {
    R c(P p1);

    @Override
    default R invoke(P p1) {
        return c(p1);
    }
}
