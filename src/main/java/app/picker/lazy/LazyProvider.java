/*
 * Wraps a Callable so that each get call runs it again and returns its result. Any exception it
 * throws is rethrown as an IllegalStateException with the original as the cause.
 */
package app.picker.lazy;

import java.util.concurrent.Callable;

import inject.AccountActivationInteractor;

public class LazyProvider implements AccountActivationInteractor {

    private final Callable callable;

    public static LazyProvider of(Callable callable) {
        return new LazyProvider(callable);
    }

    LazyProvider(Callable c) {
        callable = c;
    }

    @Override
    public Object get() {
        try {
            return callable.call();
        } catch (Exception e) {
            throw new IllegalStateException("Lazy initializer can't throw exceptions", e);
        }
    }
}
