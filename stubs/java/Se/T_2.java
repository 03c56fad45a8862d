// Adapter: the obfuscated name Se.T_2 used by the app for kotlin.collections.SetsKt
// (d = emptySet).
package Se;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class T_2 {
    private T_2() {
    }

    public static <T> Set<T> d() {
        return SetsKt.emptySet();
    }
}
