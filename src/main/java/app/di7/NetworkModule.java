/*
 * Module instance that builds the request-handling pieces: a RequestRegistry serving as the
 * RequestTracker, the DataRequestProcessor built on it with two executors, the default
 * SharedPreferences and a JsonCache. provideRequestLifecycle expects the tracker from
 * provideRequestContext, because it casts it back to RequestRegistry.
 */
package app.di7;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cache.JsonCache;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import executors.CallbackExecutor;

import kotlin.jvm.internal.l_2;

import app.requests.RequestRegistry;
import app.requests.RequestTracker;

import java.util.concurrent.ExecutorService;

public final class NetworkModule {

    private final boolean isDebug;

    public NetworkModule() {
        isDebug = false;
    }

    public final RequestTracker provideRequestContext(CallbackExecutor callbackExecutor) {
        l_2.e(callbackExecutor, "callbackExecutor");
        // Each call creates a registry named "default_data_request_context" that uses the given
        // callback executor.
        return new RequestRegistry(callbackExecutor, "default_data_request_context");
    }

    public final RequestRegistry provideRequestLifecycle(RequestTracker manager) {
        l_2.e(manager, "manager");
        // The tracker must be a RequestRegistry, as provideRequestContext returns; any other
        // implementation throws ClassCastException here.
        return (RequestRegistry) manager;
    }

    public final DataRequestProcessor provideDataRequestProcessor(RequestTracker dataRequestLifecycleManager, ExecutorService ioExecutor, CallbackExecutor callbackExecutor) {
        l_2.e(dataRequestLifecycleManager, "dataRequestLifecycleManager");
        l_2.e(ioExecutor, "ioExecutor");
        l_2.e(callbackExecutor, "callbackExecutor");
        DataRequestProcessor processor = new DataRequestProcessor(dataRequestLifecycleManager, ioExecutor, callbackExecutor);
        if (this.isDebug) {
            DataRequestProcessor.Companion.enableDebugging();
        }
        // This flag lives on the companion, so each call turns logging off for every processor,
        // not just this one.
        DataRequestProcessor.Companion.setLoggingEnabled(false);
        return processor;
    }

    public final SharedPreferences provideSharedPreferences(Context context) {
        l_2.e(context, "context");
        // Returns the app-wide default preferences for the context's package.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        l_2.d(defaultSharedPreferences, "getDefaultSharedPreferences(...)");
        return defaultSharedPreferences;
    }

    public final JsonCache provideJsonCache() {
        // A new JsonCache is returned on every call.
        return new JsonCache();
    }
}
