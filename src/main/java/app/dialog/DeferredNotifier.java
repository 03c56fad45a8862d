/*
 * Fires a listener only when the ready flag is set together with either a resumed mark or a
 * pending request. For example, after markPending and then setReady(true) nothing fires while not
 * resumed, and a later consumePending fires once. resumed is never cleared, so after markResumed
 * every setReady(true) fires.
 */
package app.dialog;

public class DeferredNotifier {
    private boolean pending;
    private Listener listener;
    private boolean ready;
    private boolean resumed;

    private void notifyListener() {
        Listener listener1 = this.listener;
        if (listener1 != null) {
            listener1.onTriggered();
        }
    }

    public void markResumed() {
        resumed = true;
        // A resume overrides any pending request, so a later consumePending does not fire again.
        pending = false;
        if (ready) {
            notifyListener();
        }
    }

    public void markPending() {
        this.pending = true;
    }

    public void consumePending() {
        if (ready && pending) {
            notifyListener();
        }
        pending = false;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        if (ready && this.resumed) {
            notifyListener();
        }
    }

    public interface Listener {
        void onTriggered();
    }
}
