/*
 * Singleton exposing a fixed one-element list of account key names; getProtectedKeys returns the
 * same list instance on every call.
 */
package account2;

import java.util.List;

public final class ProtectedAccountKeys {
    public static final ProtectedAccountKeys INSTANCE = new ProtectedAccountKeys();
    private static final List protectedKeys = kotlin.collections.CollectionsKt.listOf(new String[]{"com.zalvalin.access_token"});

    private ProtectedAccountKeys() {
    }

    public final List getProtectedKeys() {
        return protectedKeys;
    }
}
