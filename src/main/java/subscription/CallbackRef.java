package subscription;

/**
 * A handle on a running request or subscription. Unsubscribing (also named dispose or cancel by
 * the callers) drops its callbacks. Implementations override either unsubscribe or dispose.
 */
public interface CallbackRef {
    default void unsubscribe() {
        dispose();
    }

    default void dispose() {
        unsubscribe();
    }

    default void cancel() {
        unsubscribe();
    }
}
