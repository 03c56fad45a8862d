// Adapter: the obfuscated name Re.e_2 used by the app for kotlin.KotlinVersion (u = CURRENT).
package Re;

import kotlin.KotlinVersion;

public final class e_2 {
    public static final KotlinVersion u = KotlinVersion.CURRENT;

    private e_2() {
    }
}
