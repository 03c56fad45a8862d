/*
 * Tracks in-flight RequestPipeline objects grouped by a string context and lets callers add,
 * remove or cancel them by id. Each public call resolves the context on the caller's thread, so a
 * missing context with no prefix throws right there. It then queues the real change on taskQueue,
 * and the per-context maps are read and written only from those queued tasks. After each add or
 * remove, the context's listeners get that context's current requests on callbackExecutor.
 */
package app.requests

import com.zalvalin.data.repository.request.RequestPipeline
import concurrency.ConcurrentMapUtils
import concurrency.SingleQueuedTaskExecutor
import logging.Logger
import collections.CollectionUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.Executor

class RequestRegistry(
    private val callbackExecutor: Executor,
    private val requestContextPrefix: String?
) : RequestTracker {

    companion object {

        private fun throwDuplicateRequest(dataRequest: RequestPipeline, context: String): Nothing =
            throw IllegalStateException("Request '${dataRequest.requestId}' already added to context '$context'")

        private fun throwMissingRequest(context: String, requestId: Long): Nothing =
            throw IllegalStateException("Can't find request '$requestId' for context '$context'")

        // Uses the request's own context when present, otherwise falls back to the prefix.
        fun resolveContext(prefix: String?, context: String?, requestId: Long): String {
            val defaultContext = context.isNullOrEmpty()
            val prefixIsNull = prefix.isNullOrEmpty()
            // An exception is raised only when both values are null or empty. For example, prefix
            // "chat" with context null gives "chat", and context "feed" gives "feed" whatever the
            // prefix.
            if (defaultContext && prefixIsNull) {
                error(String.format("Null or empty request context for request id '%d'", requestId))
            } else {
                // The !! cannot fail, because the branch picks the value that was just found
                // non-empty.
                return (if (defaultContext) prefix else context)!!
            }
        }
    }

    private val taskQueue = SingleQueuedTaskExecutor()

    /**
     * Insertion-ordered per context, so listeners see requests in the order they were added.
     */
    private val requestsByContext: ConcurrentMap<String, LinkedHashMap<Long, RequestPipeline>> = ConcurrentHashMap()

    private val listenersByContext: ConcurrentMap<String, MutableList<RequestRegistryListener>> = ConcurrentHashMap()

    override fun addRequestAsync(entry: RequestPipeline) {
        val requestId = entry.requestId
        val context = resolveContext(requestContextPrefix, entry.requestContext, requestId)
        taskQueue.executeAsync { addRequest(context, requestId, entry) }
    }

    override fun removeRequestAsync(context: String?, requestId: Long) {
        val resolvedContext = resolveContext(requestContextPrefix, context, requestId)
        taskQueue.executeAsync { removeRequestInternal(resolvedContext, requestId) }
    }

    override fun cancelRequestAsync(context: String?, requestId: Long) {
        val resolvedContext = resolveContext(requestContextPrefix, context, requestId)
        taskQueue.executeAsync { cancelRequestInternal(resolvedContext, requestId) }
    }

    /**
     * Only the log line runs at once. The cancelling itself happens later in a taskQueue task.
     */
    override fun cancelAll() {
        Logger.info("Canceling all data requests")
        taskQueue.executeAsync { cancelAllRequests() }
    }

    private fun cancelAllRequests() {
        cancelContexts(requestsByContext.keys)
    }

    private fun cancelContexts(contexts: Collection<String>) {
        for (context in contexts) {
            requestsByContext[context]?.let { cancelContext(it, context) }
        }
    }

    private fun cancelContext(
        requests: Map<Long, RequestPipeline>,
        context: String
    ) {
        // Iterates over a copy because cancelling removes entries from the original map.
        val requestsCopy = LinkedHashMap(requests)
        for ((requestId, request) in requestsCopy) {
            cancelRequest(request, context, requestId)
        }
    }

    /**
     * An unknown context or id is ignored here, unlike removeRequest, which throws.
     */
    private fun cancelRequestInternal(context: String, requestId: Long) {
        val requests = requestsByContext[context]
        val request = requests?.get(requestId)
        if (request != null) {
            cancelRequest(request, context, requestId)
        }
    }

    private fun cancelRequest(request: RequestPipeline, context: String, requestId: Long) {
        // The request is cancelled before it is removed. The removal then sends onRequestRemoved
        // to listeners, as a plain remove does.
        request.cancel()
        removeRequest(context, requestId)
    }

    private fun removeRequestInternal(context: String, requestId: Long) {
        removeRequest(context, requestId)
    }

    private fun addRequest(context: String, requestId: Long, request: RequestPipeline) {
        // Creates the empty map for a context the first time one of its requests is added.
        val requests = ConcurrentMapUtils.computeIfAbsentCompat(requestsByContext, context) { LinkedHashMap() }
        // A second request with the same id in the same context throws IllegalStateException, and
        // listeners get no onRequestAdded for it.
        if (requests.put(requestId, request) != null) {
            throwDuplicateRequest(request, context)
        }
        val requestList = requests.snapshotRequests()
        notifyListeners(context) { it.onRequestAdded(requestList) }
    }

    private fun removeRequest(context: String, requestId: Long) {
        // An unknown context or id throws inside the queued task, not to the caller of
        // removeRequestAsync. A context's map stays in requestsByContext even after its last
        // request is removed.
        val requests = requestsByContext[context] ?: throwMissingRequest(context, requestId)
        if (requests.remove(requestId) == null) {
            throwMissingRequest(context, requestId)
        }
        val requestList = requests.snapshotRequests()
        notifyListeners(context) { it.onRequestRemoved(requestList) }
    }

    private inline fun notifyListeners(
        context: String,
        crossinline notifier: (RequestRegistryListener) -> Unit
    ) {
        // Skips posting a callback when the context has no listeners. The list is looked up again
        // when the task runs on callbackExecutor.
        val listeners = listenersByContext[context]
        if (!(listeners.isNullOrEmpty())) {
            callbackExecutor.execute { listenersByContext[context]?.forEach { notifier(it) } }
        }
    }

    private fun Map<Long, RequestPipeline>.snapshotRequests(): List<RequestPipeline> =
        CollectionUtils.immutableList(values)
}
