/*
 * Key that stores a base key and a safeCast function. isSubKeyOf matches either the key itself or
 * its base, and tryCast narrows elements through safeCast.
 */
package coroutine;

import app.functions.l_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey implements CoroutineContext.Key {
    private final CoroutineContext.Key baseKey;
    private final l_2 safeCast;

    public AbstractContextKey(CoroutineContext.Key baseKey, l_2 safeCast) {
        Intrinsics.e(baseKey, "baseKey");
        Intrinsics.e(safeCast, "safeCast");
        this.safeCast = safeCast;
        // When baseKey is itself an AbstractContextKey, its stored base is used, so a key built on
        // B, which was built on plain key A, also stores A.
        this.baseKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).baseKey : baseKey;
    }

    public final boolean isSubKeyOf(CoroutineContext.Key key) {
        Intrinsics.e(key, "key");
        return key == this || this.baseKey == key;
    }

    public final CoroutineContext.Element tryCast(CoroutineContext.Element e) {
        Intrinsics.e(e, "element");
        return (CoroutineContext.Element) this.safeCast.c(e);
    }
}
