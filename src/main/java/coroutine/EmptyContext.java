/*
 * Singleton empty coroutine context with no elements. After null-checking its argument, get
 * returns null and fold returns the initial value without calling operation. minusKey returns
 * this, and plus returns the other context unchanged. The private constructor leaves instance as
 * the only value, and hashCode is fixed at zero.
 */
package coroutine;

import app.functions.p_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext instance = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public Object fold(Object initial, p_2 operation) {
        Intrinsics.e(operation, "operation");
        return initial;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        Intrinsics.e(key, "key");
        return this;
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        Intrinsics.e(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.e(context, "context");
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
