/*
 * Tracks network state through two ConnectivityManager callbacks and an airplane-mode broadcast
 * receiver. start builds the callbacks once, registers them and the receiver, and reads the
 * current online state; stop unregisters the same objects. Callbacks from the general request
 * refresh the cached online flag at once and post one coalesced notification to the main looper.
 * Callbacks from the narrower request call metered listeners directly on the callback thread, with
 * the value inverted. Listener sets are copy-on-write, so a listener may add or remove listeners
 * while a notification is iterating.
 */
package app.network3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import app.util.AirplaneModeUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

import wh.a_2;

public class NetworkConnectivityMonitor implements ConnectivityMonitor {
    private final Context appContext;
    private final ConnectivityManager connectivityManager;
    /**
     * Bound to the main looper, so state listeners always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the callback object created in createCallbacks; keeping it lets stop unregister
     * exactly the instance that start registered.
     */
    private final AtomicReference anyNetworkCallback = new AtomicReference();
    private final AtomicReference unmeteredNetworkCallback = new AtomicReference();
    private final CopyOnWriteArraySet stateListeners;
    private final CopyOnWriteArraySet meteredListeners;
    private final CopyOnWriteArraySet airplaneListeners;
    /**
     * A single Runnable instance, so removeCallbacks in scheduleStateNotify can find and drop an
     * earlier post that has not run yet.
     */
    private final Runnable notifyRunnable = this::notifyStateChanged;
    private final BroadcastReceiver airplaneModeReceiver = new AirplaneModeReceiver();
    /**
     * Volatile because it is written on the callback thread and read from isOnline and from the
     * main-thread notification.
     */
    private volatile boolean online;

    /**
     * Static bridge that the anonymous callback uses to reach the private scheduling method.
     */
    static void onNetworkChanged(NetworkConnectivityMonitor monitor) {
        monitor.scheduleStateNotify();
    }

    public NetworkConnectivityMonitor(Context context) {
        this.appContext = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        this.stateListeners = new CopyOnWriteArraySet<>();
        this.meteredListeners = new CopyOnWriteArraySet<>();
        this.airplaneListeners = new CopyOnWriteArraySet<>();
    }

    /**
     * Synchronized with null checks, so repeated or concurrent start calls reuse the existing
     * callbacks instead of replacing them.
     */
    private synchronized void createCallbacks() {
        if (this.anyNetworkCallback.get() == null) {
            this.anyNetworkCallback.set(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    NetworkConnectivityMonitor.onNetworkChanged(NetworkConnectivityMonitor.this);
                }

                @Override
                public void onLost(Network network) {
                    NetworkConnectivityMonitor.onNetworkChanged(NetworkConnectivityMonitor.this);
                }
            });
        }
        if (this.unmeteredNetworkCallback.get() == null) {
            this.unmeteredNetworkCallback.set(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // A network matching the narrower request appearing reports true, which
                    // listeners receive as not metered.
                    NetworkConnectivityMonitor.this.notifyMeteredChanged(true);
                }

                @Override
                public void onLost(Network network) {
                    NetworkConnectivityMonitor.this.notifyMeteredChanged(false);
                }
            });
        }
    }

    private void scheduleStateNotify() {
        // The flag is refreshed before posting, so the main-thread notification reads the latest
        // value.
        refreshOnlineState();
        // Coalesces bursts: if onLost and onAvailable arrive back to back, only one notification
        // runs, carrying the state read last.
        this.mainHandler.removeCallbacks(this.notifyRunnable);
        this.mainHandler.post(this.notifyRunnable);
    }

    private void registerInternetCallback() {
        NetworkRequest build = new NetworkRequest.Builder().addCapability(12).build();
        ConnectivityManager connectivityManager = this.connectivityManager;
        ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback) anyNetworkCallback.get();
        connectivityManager.registerNetworkCallback(build, callback);
    }

    private void registerUnmeteredCallback() {
        // Adds one capability beyond the general request, so it matches only networks that have
        // both.
        NetworkRequest build = new NetworkRequest.Builder().addCapability(12).addCapability(11).build();
        ConnectivityManager connectivityManager = this.connectivityManager;
        ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback) unmeteredNetworkCallback.get();
        connectivityManager.registerNetworkCallback(build, callback);
    }

    private void refreshOnlineState() {
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        // Counts a connecting network as online; having no active network gives false.
        this.online = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void removeStateListener(ConnectivityMonitor.StateListener listener) {
        this.stateListeners.remove(listener);
    }

    @Override
    public void removeMeteredListener(ConnectivityMonitor.MeteredListener listener) {
        this.meteredListeners.remove(listener);
    }

    @Override
    public void start() {
        createCallbacks();
        registerInternetCallback();
        registerUnmeteredCallback();
        appContext.registerReceiver(airplaneModeReceiver, new IntentFilter("android.intent.action.AIRPLANE_MODE"));
        // Seeds the cached flag without notifying listeners, so isOnline is correct right after
        // start.
        refreshOnlineState();
    }

    @Override
    public void addMeteredListener(ConnectivityMonitor.MeteredListener listener) {
        this.meteredListeners.add(listener);
    }

    @Override
    public void addStateListener(ConnectivityMonitor.StateListener listener) {
        this.stateListeners.add(listener);
    }

    @Override
    public void stop() {
        connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) anyNetworkCallback.get());
        connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) unmeteredNetworkCallback.get());
        appContext.unregisterReceiver(airplaneModeReceiver);
    }

    @Override
    public boolean isMetered() {
        // Asked from ConnectivityManager on each call rather than taken from the callbacks, so it
        // can differ from the last value sent to listeners.
        return this.connectivityManager.isActiveNetworkMetered();
    }

    @Override
    public boolean isOnline() {
        return this.online;
    }

    public boolean isAirplaneModeOn() {
        return AirplaneModeUtils.isEnabled(this.appContext);
    }

    void onAirplaneModeChanged(boolean isAirplaneModeOn) {
        Iterator it = airplaneListeners.iterator();
        if (it.hasNext()) {
            android.support.v4.media.session.b_2.a(it.next());
            throw null;
        }
        a_2.d("'Airplane mode' state changed. Enabled: %b", Boolean.valueOf(isAirplaneModeOn));
    }

    void notifyStateChanged() {
        Iterator it = stateListeners.iterator();
        while (it.hasNext()) {
            ((ConnectivityMonitor.StateListener) it.next()).onStateChanged(this.online);
        }
        a_2.d("Active network state changed. Enabled: %b", Boolean.valueOf(this.online));
    }

    void notifyMeteredChanged(boolean isUnmetered) {
        Iterator it = meteredListeners.iterator();
        while (it.hasNext()) {
            ((ConnectivityMonitor.MeteredListener) it.next()).onMeteredChanged(!isUnmetered);
        }
        a_2.d("Unmetered network state changed. Unmetered: %b", Boolean.valueOf(isUnmetered));
    }

    private class AirplaneModeReceiver extends BroadcastReceiver {
        private AirplaneModeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "android.intent.action.AIRPLANE_MODE".equals(intent.getAction())) {
                // Uses the broadcast's state extra when present, otherwise reads the current
                // setting through AirplaneModeUtils.
                if (intent.hasExtra("state")) {
                    onAirplaneModeChanged(intent.getBooleanExtra("state", false));
                } else {
                    onAirplaneModeChanged(isAirplaneModeOn());
                }
            }
        }
    }
}
