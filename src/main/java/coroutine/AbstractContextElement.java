/*
 * Base for a coroutine context element that carries its own key. The constructor null-checks and
 * stores the key, and getKey returns it. fold, minusKey, get and plus each pass this element to
 * the matching helper in CoroutineContext.Element.DefaultImpls, so subclasses supply only their
 * key and state.
 */
package coroutine;

import app.functions.p_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements CoroutineContext.Element {
    private final CoroutineContext.Key key;

    public AbstractContextElement(CoroutineContext.Key k) {
        Intrinsics.e(k, "key");
        key = k;
    }

    @Override
    public Object fold(Object initial, p_2 operation) {
        return CoroutineContext.Element.DefaultImpls.a(this, initial, operation);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.c(this, key);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.b(this, key);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return key;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.d(this, context);
    }
}
