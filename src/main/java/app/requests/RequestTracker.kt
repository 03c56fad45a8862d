package app.requests

import com.zalvalin.data.repository.request.RequestPipeline

/**
 * Keeps track of the data requests that are running, by context, so that a context (or all of
 * them) can be cancelled. The processor reports each request's start and end.
 */
interface RequestTracker {
    fun addRequestAsync(entry: RequestPipeline)

    fun removeRequestAsync(context: String?, requestId: Long)

    fun cancelRequestAsync(context: String?, requestId: Long)

    fun cancelAll()

    // The names DataRequestProcessor and DataRequestCleaner call.

    fun onStarted(entry: RequestPipeline) = addRequestAsync(entry)

    fun onFinished(context: String?, requestId: Long) = removeRequestAsync(context, requestId)

    fun onCancelled(context: String?, requestId: Long) = cancelRequestAsync(context, requestId)

    fun release() = cancelAll()

    /**
     * What a network call is handed to report itself to a tracker; the calls are made without one.
     */
    interface Marker
}
