package app.util.core;

import java.util.function.Consumer;

/**
 * Calls one listener (a view or a callback) on behalf of its owner. Once cleared, dispatched calls
 * are dropped and the state reports it inactive.
 */
public final class ListenerDispatcher<T> {
    private volatile T listener;

    public ListenerDispatcher(T listener) {
        this.listener = listener;
    }

    /**
     * Calls the action with the listener, if it is still set.
     */
    public void dispatch(Consumer<? super T> action) {
        T current = listener;
        if (current != null) {
            action.accept(current);
        }
    }

    public void clear() {
        listener = null;
    }

    public State getState() {
        return () -> listener != null;
    }

    public interface State {
        boolean isActive();
    }
}
