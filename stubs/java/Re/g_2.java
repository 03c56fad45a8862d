// Adapter: the obfuscated name Re.g_2 used by the app for kotlin.Lazy (g = isInitialized).
package Re;

import kotlin.Lazy;

public interface g_2<T> extends Lazy<T> {
    boolean g();

    @Override
    default boolean isInitialized() {
        return g();
    }
}
