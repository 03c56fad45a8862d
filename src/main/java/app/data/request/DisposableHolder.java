/*
 * Keeps one CallbackRef in an l1.e_2 wrapper, starting from EMPTY, and on dispose passes that
 * wrapper's b a callback that disposes the held reference.
 */
package app.data.request;

import subscription.CallbackRef;

public class DisposableHolder implements CallbackRef {

    private static final l1.e_2 EMPTY = l1.e_2.a();
    /**
     * When true, replace disposes the held reference before storing the new one; when false, the
     * old reference is overwritten without a dispose call.
     */
    private final boolean autoDispose;
    private l1.e_2 disposable;

    public DisposableHolder() {
        this(false);
    }

    public DisposableHolder(boolean autoDispose) {
        this.disposable = EMPTY;
        this.autoDispose = autoDispose;
    }

    public static DisposableHolder createAutoDispose() {
        return new DisposableHolder(true);
    }

    /**
     * The returned holder has auto-dispose turned on, so any later replace disposes whatever it
     * held before.
     */
    public static DisposableHolder of(CallbackRef callbackRef) {
        DisposableHolder holder = createAutoDispose();
        holder.replace(callbackRef);
        return holder;
    }

    @Override
    public void dispose() {
        this.disposable.b(given0 -> ((CallbackRef) given0).dispose());
    }

    // Disposes the current reference first when auto-dispose is on.
    public void replace(CallbackRef callbackRef) {
        if (this.autoDispose) {
            dispose();
        }
        this.disposable = l1.e_2.g(callbackRef);
    }
}
