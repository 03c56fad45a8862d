/*
 * Contract for a monitor of online and metered network state. Listeners are added and removed
 * separately for each kind of change, and start and stop bracket the period in which the monitor
 * watches.
 */
package app.network3;

public interface ConnectivityMonitor {
    void removeStateListener(StateListener listener);

    void removeMeteredListener(MeteredListener listener);

    void start();

    void addMeteredListener(MeteredListener listener);

    void addStateListener(StateListener listener);

    void stop();

    boolean isMetered();

    boolean isOnline();

    interface StateListener {
        /**
         * Receives the new online value, not a delta.
         */
        void onStateChanged(boolean isOnline);
    }

    interface MeteredListener {
        void onMeteredChanged(boolean metered);
    }
}
