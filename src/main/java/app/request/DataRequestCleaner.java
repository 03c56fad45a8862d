/*
 * Logout step: clear() cancels every request on the DataRequestProcessor and then releases the
 * RequestTracker, while onStart() does nothing.
 */
package app.request;

import app.requests.RequestTracker;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import kotlin.jvm.internal.l_2;

import logout.LogoutRepository;

public class DataRequestCleaner implements LogoutRepository {
    private final DataRequestProcessor requestProcessor;
    private final RequestTracker lifecycleManager;

    public DataRequestCleaner(DataRequestProcessor dataRequestProcessor, RequestTracker requestTracker) {
        l_2.e(dataRequestProcessor, "requestProcessor");
        l_2.e(requestTracker, "requestLifecycleManager");
        this.requestProcessor = dataRequestProcessor;
        this.lifecycleManager = requestTracker;
    }

    private final void releaseLifecycle() {
        this.lifecycleManager.release();
    }

    private final void stopProcessor() {
        this.requestProcessor.cancelAll();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void clear() {
        // Cancellation runs before the release, so an exception from cancelAll skips the release.
        stopProcessor();
        releaseLifecycle();
    }
}
