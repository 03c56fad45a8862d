package common;

/**
 * Holds one callback of a data request. Clearing it drops the callback, so a request that is
 * unsubscribed no longer calls back.
 */
public final class CallbackReference<T> {
    private volatile T value;
    private final boolean keepAlive;

    private CallbackReference(T value, boolean keepAlive) {
        this.value = value;
        this.keepAlive = keepAlive;
    }

    public static <T> CallbackReference<T> strong(T value) {
        return new CallbackReference<>(value, true);
    }

    public static <T> CallbackReference<T> create(T value, boolean keepAlive) {
        return new CallbackReference<>(value, keepAlive);
    }

    public T get() {
        return this.value;
    }

    public boolean isKeepAlive() {
        return this.keepAlive;
    }

    public void clear() {
        this.value = null;
    }
}
