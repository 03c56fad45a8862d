package app.requests

import com.zalvalin.data.repository.request.RequestPipeline

/**
 * Told, on the callback executor, the requests of its context after each change.
 */
interface RequestRegistryListener {
    fun onRequestAdded(requests: List<RequestPipeline>)

    fun onRequestRemoved(requests: List<RequestPipeline>)
}
