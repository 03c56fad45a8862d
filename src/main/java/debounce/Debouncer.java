package debounce;

import android.os.Handler;

/**
 * Holds back the refreshes of an attached view for delayMs while enabled. The presenters attach
 * their view, switch it off once the list has been shown, flush it on a manual refresh and
 * dispose it with the view; pending work is dropped then.
 */
public final class Debouncer {
    private final Handler handler;
    private final long delayMs;
    private volatile boolean enabled;
    private Listener listener;

    public Debouncer(Handler handler, long delayMs, boolean enabled) {
        this.handler = handler;
        this.delayMs = delayMs;
        this.enabled = enabled;
    }

    public void attach(Listener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Drops what is held back; the next refresh runs at once.
     */
    public void flush() {
        handler.removeCallbacksAndMessages(this);
    }

    public void dispose() {
        flush();
        listener = null;
    }

    /**
     * A view whose refreshes a Debouncer holds back.
     */
    public interface Listener {
    }
}
