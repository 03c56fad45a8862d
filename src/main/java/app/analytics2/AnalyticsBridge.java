package app.analytics2;

import D5.a_2;

import h5.g_2;

import breadcrumbs.f_2;

import j5.b_2;
import j5.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Wires event logging and breadcrumb handling to the analytics connector once it becomes available.
 */
public class AnalyticsBridge {

    /**
     * Event logger used by {@link #getEventListener()}; replaced once the connector is available.
     */
    private volatile i5.a_2 analyticsListener;

    /**
     * Breadcrumb source used by {@link #getEventSink()}; replaced once the connector is available.
     */
    private volatile b_2 crashlyticsListener;

    private final a_2 connector;

    /**
     * Handlers registered while the placeholder source is still in use; handed to the real one later.
     */
    private final List pendingListeners;

    /**
     * The one-argument form passes new c_2 and f_2 instances as the starting source and logger.
     */
    public AnalyticsBridge(a_2 analyticsConnector) {
        this(analyticsConnector, new c_2(), new f_2());
    }

    public AnalyticsBridge(
            a_2 analyticsConnector,
            b_2 initialEventSink,
            i5.a_2 initialEventListener) {
        connector = analyticsConnector;

        crashlyticsListener = initialEventSink;
        pendingListeners = new ArrayList<>();

        analyticsListener = initialEventListener;

        // Called last so the callback, whenever it runs, finds both fields and the pending list
        // already set.
        registerListener();
    }

    private void registerListener() {
        connector.a(
                provider -> {
                    g_2.f().b("AnalyticsConnector now available.");

                    c5.a_2 connectorHandle = (c5.a_2) provider.get();

                    i5.e_2 breadcrumbConnector = new i5.e_2(connectorHandle);

                    AnalyticsListener listener = new AnalyticsListener();

                    // A null handle means neither origin accepted the listener, and the starting
                    // source and logger stay in place.
                    c5.a_2.a_3 abOrNull = registerCrashlyticsListener(connectorHandle, listener);

                    if (abOrNull != null) {
                        g_2.f().b("Registered Firebase Analytics listener.");
                        i5.d_2 analyticsBreadcrumbReceiver = new i5.d_2();
                        i5.c_2 throttledBreadcrumbWriter = new i5.c_2(breadcrumbConnector, 500, TimeUnit.MILLISECONDS);
                        // getEventSink takes the same lock, so a handler is either queued before
                        // this copy loop or sent to the new receiver after the swap. It is never
                        // lost in between.
                        synchronized (this) {
                            for (j5.a_2 listenerSink : (List<j5.a_2>) this.pendingListeners) {
                                analyticsBreadcrumbReceiver.a(listenerSink);
                            }

                            // Events with the "clx" origin go to the throttled writer and all
                            // others go to the receiver.
                            listener.setOtherListener(analyticsBreadcrumbReceiver);
                            listener.setCrashlyticsListener(throttledBreadcrumbWriter);
                            this.crashlyticsListener = analyticsBreadcrumbReceiver;
                            this.analyticsListener = throttledBreadcrumbWriter;
                        }
                    } else {
                        g_2.f().k("Could not register Firebase Analytics listener; a listener is already registered.");
                    }
                });
    }

    /**
     * Tries the "clx" origin first, then "crash". Returns null only when both registrations return
     * null.
     */
    private static c5.a_2.a_3 registerCrashlyticsListener(c5.a_2 connector, AnalyticsListener listener) {
        // Falls back to the "crash" origin when the "clx" origin cannot be registered.
        c5.a_2.a_3 handle = connector.b("clx", listener);
        if (handle == null) {
            g_2.f().b("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            handle = connector.b("crash", listener);
            if (handle != null) {
                g_2.f().k("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return handle;
    }

    public i5.a_2 getEventListener() {
        // Reads the field on every call, so a logger handed out early uses the new one after the
        // swap without being fetched again.
        return (s, bundle) -> analyticsListener.a(s, bundle);
    }


    /**
     * Returns a source that registers breadcrumb handlers.
     *
     * <p>Handlers registered while the placeholder source is in use are kept and passed on to the
     * real source once the analytics connector is available.
     */
    public b_2 getEventSink() {
        return handler -> {
            synchronized (this) {
                // While the starting source is active, the handler is queued for later hand-over
                // and is also registered with that source now.
                if (this.crashlyticsListener instanceof c_2) {
                    pendingListeners.add(handler);
                }
                this.crashlyticsListener.a(handler);
            }
        };
    }

}
