package debounce;

import android.os.Handler;

/**
 * Passes a loading state on to its listener only once it has held for the delay, so a short load
 * never flashes the progress indicator. flush passes the current state at once.
 */
public final class Debouncer {

    /**
     * The screen whose top progress indicator follows the debounced state.
     */
    public interface Listener {
        void setTopProgressVisible(boolean visible);
    }

    private final Handler handler;
    private final long delayMillis;
    private final Runnable deliverRunnable = this::deliver;
    private boolean enabled;
    private Listener listener;

    public Debouncer(Handler handler, long delayMillis, boolean enabled) {
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.enabled = enabled;
    }

    /**
     * The listener gets the current state after the delay.
     */
    public void attach(Listener listener) {
        this.listener = listener;
        schedule();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        schedule();
    }

    public void flush() {
        handler.removeCallbacks(deliverRunnable);
        deliver();
    }

    /**
     * Drops the pending state and the listener.
     */
    public void dispose() {
        handler.removeCallbacks(deliverRunnable);
        listener = null;
    }

    private void schedule() {
        handler.removeCallbacks(deliverRunnable);
        handler.postDelayed(deliverRunnable, delayMillis);
    }

    private void deliver() {
        Listener current = listener;
        if (current != null) {
            current.setTopProgressVisible(enabled);
        }
    }
}
