/*
 * Runs data requests on a thread pool: it tries a primary cache loader, then a secondary
 * transform, and falls back to a source according to the request's DataStrategy mode. Results and
 * failures go to callbacks on a separate callback executor. The public entry points validate the
 * request on the caller's thread, then submitTask wraps a source Callable (executeQuery for cached
 * requests, fetchBlocking for source requests) in runTask. runTask brackets the work with
 * RequestTracker onStarted and onFinished or onCancelled, and with keyedExecutor acquire and
 * release by strategy and key. Cancellation is polled between steps through checkNotCancelled, and
 * the companion flags are shared by every instance.
 */
package com.zalvalin.data.repository.request

import actions.CacheLoader
import app.data.request.DataItemFactory
import app.data.request.DataLoader
import app.data.request.ItemConsumer
import actions.KeyProvider
import app.data.request.KeyedItemConsumer
import app.data.request.KeyedItemWriter
import app.data.request.Transform
import androidx.annotation.Keep
import com.zalvalin.data.repository.request.exception.RequestCancellationException
import com.zalvalin.data.repository.request.exception.UnsatisfiableCacheOnlyException
import errors.ErrorLogger
import errors.ExpectedLogPriority
import errors.LogPriority
import logging.Logger
import data.DataItem
import app.paging2.PageSlice
import app.requests.RequestTracker
import app.text.util.StringUtils
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

class DataRequestProcessor(
    private val requestLifecycleManager: RequestTracker,
    private val executor: ExecutorService,
    private val callbackExecutor: Executor,
) {
    /**
     * One instance serves every request of this processor: acquire and release bracket each run by
     * strategy and key, executeBlocking wraps source loads by key, and cancelAll forwards to it.
     */
    private val keyedExecutor = RequestDeduplicator()

    /**
     * Strategy and state validation in submitTask throws here on the caller's thread: a cancelled
     * request, a missing context, a second execution or CACHE_IF_FAILED. Later failures surface
     * only through the returned Future.
     */
    fun query(entry: RequestPipeline.CachedRequest): Future<DataItem> {
        return submitQuery(entry)
    }

    fun fetch(entry: RequestPipeline.SourceRequest): Future<DataItem> {
        return submitFetch(entry)
    }

    fun cancelAll() {
        keyedExecutor.cancelAll()
    }

    // The names the repositories call; each hands on to query or fetch. The futures give the
    // request's DataItem.

    fun query(entry: RequestPipeline): Future<DataItem> = when (entry) {
        is RequestPipeline.CachedRequest -> query(entry)
        else -> fetch(entry as RequestPipeline.SourceRequest)
    }

    /**
     * Dispatches on the runtime type, so a RequestPipeline that is neither subtype fails with a
     * ClassCastException from the cast in query.
     */
    fun fetch(entry: RequestPipeline): Future<DataItem> = query(entry)

    /**
     * The cast is unchecked under erasure, so a T other than DataItem or a supertype only fails
     * when the caller reads the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> submit(entry: RequestPipeline.SourceRequest): Future<T> = fetch(entry) as Future<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> submitCached(entry: RequestPipeline.CachedRequest): Future<T> = query(entry) as Future<T>

    fun enqueue(entry: RequestPipeline.SourceRequest): Future<DataItem> = fetch(entry)

    /**
     * The name is built once here so that logs, exceptions and callbacks for this request all
     * carry the same "<name>:<id>" string.
     */
    private fun submitQuery(entry: RequestPipeline.CachedRequest): Future<DataItem> {
        val request = entry.request
        val requestName = buildKey(request, entry.name)
        return submitTask(entry, requestName) { executeQuery(entry, requestName) }
    }

    /**
     * Loads the source through fetchBlocking with no memory store or write action, then converts
     * that item with entry.queryAction. Only the converted result is stored in memory and passed
     * to writeAction. Because a source item is given, querySecondaryCache skips the emptiness
     * check and flags the result as not from memory.
     */
    private fun executeQuery(entry: RequestPipeline.CachedRequest, requestName: String): DataItem {
        val request = entry.request
        val sourceItem = fetchBlocking(entry, null, null, requestName)
        val key = sourceItem.key()
        val result: DataItem?
        try {
            checkNotCancelled(request, requestName)
            result = querySecondaryCache(requestName, key, entry.queryAction, sourceItem)
        } catch (e: RequestCancellationException) {
            throw e
        } catch (e: Exception) {
            throw CacheIoDataException("Cache request failed on query: exception on action", e)
        }

        // Null only when entry.queryAction is null, since querySecondaryCache returns null just in
        // that case and otherwise throws on a null output.
        if (result == null) {
            throw CacheIoDataException("Cache request failed on query: missing action or query error")
        }

        if (entry.storeMemoryAction != null) {
            if (debugLogging) {
                Logger.verbose("Repo-> Save in memory (source: %b): request '%s' for key '%s'", result.isFromSource(), requestName, key)
            }

            checkNotCancelled(request, requestName)
            entry.storeMemoryAction.accept(key, result)
        }

        if (entry.writeAction != null) {
            entry.writeAction.accept(result)
        }

        return result
    }

    private fun submitFetch(entry: RequestPipeline.SourceRequest): Future<DataItem> {
        val request = entry.request
        val requestName = buildKey(request, entry.name)
        return submitTask(entry, requestName) {
            fetchBlocking(entry, entry.storeMemoryAction, entry.writeAction, requestName)
        }
    }

    /**
     * The action references are read on the caller's thread and captured by the task. The strategy
     * check runs before the state checks, so a CACHE_IF_FAILED request is rejected without being
     * marked executed.
     */
    private fun submitTask(entry: RequestPipeline, requestName: String, sourceCall: Callable<DataItem>): Future<DataItem> {
        val request = entry.request
        val cacheRequestAction = entry.cacheRequestAction
        val queryAction = entry.memoryCacheAction
        val storeMemoryAction = entry.storeMemoryAction
        validateStrategy(request.strategy)
        validateNotExecuted(request, isEnabled, requestName)
        return executor.submit<DataItem> {
            runTask(cacheRequestAction, request, requestName, entry, queryAction, storeMemoryAction, sourceCall)
        }
    }

    /**
     * Example: with CACHE_IF_VALID and a cache hit, the final success and result callbacks get the
     * cached item and the source never runs. With CACHE_FIRST and a hit, the result callbacks
     * first get the cached item; then the source runs, and the result callbacks fire again with
     * the fresh item along with the single final success callback. Its return value becomes the
     * Future's value.
     */
    private fun runTask(
        cacheRequestAction: KeyProvider,
        request: DataRequestImpl,
        requestName: String,
        entry: RequestPipeline,
        queryAction: CacheLoader?,
        storeMemoryAction: KeyedItemConsumer<Any?, Any?>?,
        sourceCall: Callable<DataItem>,
    ): DataItem {
        // The key is read before the try, so a failure in provideKey reaches the Future without
        // callbacks, tracker updates or a release.
        val key = cacheRequestAction.provideKey()
        var cancelReported = false
        try {
            val mode = request.strategy.mode
            val cacheFirst = mode == DataStrategy.CacheMode.CACHE_FIRST
            Logger.verbose("Repo-> Executing repo request '%s' strategy %s for key '%s' (context: '%s')", requestName, mode, key, request.contextName)
            checkNotCancelled(request, requestName)
            // Under CACHE_FIRST the acquire is left to fetchBlocking, so the cache step runs
            // before the key is acquired.
            prepareExecution(entry, request, key, cacheFirst)
            val cached = loadFromCache(entry, key, requestName)

            if (cached != null) {
                val memory = cached.isMemory()
                if (debugLogging) {
                    Logger.debug("Repo-> Cache hit: request '%s' (memory: %b) (key '%s')", requestName, memory, key)
                }

                // Both cache paths in this class pass true as the memory flag to createResult, so
                // this copy into memory depends on how the cached item reports isMemory.
                if (queryAction != null && !memory) {
                    if (storeMemoryAction != null) {
                        if (debugLogging) {
                            Logger.verbose("Repo-> Save in memory (from storage): request '%s' (key '%s')", requestName, key)
                        }

                        checkNotCancelled(request, requestName)
                        storeMemoryAction.accept(key, cached)
                    }
                }

                val cachedResult = applyFinalizer(request, cached, requestName, key)
                // Under CACHE_FIRST the final success callback is held back for the source result,
                // so it runs once per request.
                if (!cacheFirst) {
                    scheduleSuccessCallback(request, cachedResult, requestName)
                }

                scheduleResultCallbacks(request, cachedResult, requestName)
                if (!cacheFirst) {
                    checkNotCancelled(request, requestName)
                    return cachedResult
                }
            }

            checkNotCancelled(request, requestName)
            // A null from the source Callable raises a NullPointerException, which handleFailure
            // reports as an error, not a cancellation.
            val fetched = sourceCall.call()!!
            val result = applyFinalizer(request, fetched, requestName, key)
            scheduleSuccessCallback(request, result, requestName)
            scheduleResultCallbacks(request, result, requestName)
            checkNotCancelled(request, requestName)
            return result
        } catch (e: Exception) {
            // Decides the cleanup in finally: after a cancellation, handleFailure has already
            // called onCancelled, so only the keyed release runs; every other outcome goes through
            // releaseRequest.
            cancelReported = isCancellation(e)
            return handleFailure(requestName, request, e)
        } finally {
            if (cancelReported) {
                keyedExecutor.release(request.strategy, key)
            } else {
                releaseRequest(request, key)
            }
        }
    }

    /**
     * Serves two roles. With sourceItem null it acts as a cache lookup: the transform receives
     * null, an empty collection or map raises EmptyCacheException, and the result is flagged as
     * memory. With a source item it converts the item's payload without the emptiness check. In
     * both roles a null output raises IllegalArgumentException, and a null transform returns null
     * without calling anything.
     */
    private fun querySecondaryCache(
        requestName: String,
        key: String?,
        transform: Transform<Any?, Any>?,
        sourceItem: DataItem?,
    ): DataItem? {
        if (transform != null) {
            val needsExtraction = sourceItem == null
            try {
                val source = when {
                    needsExtraction -> null
                    else -> {
                        sourceItem!!.get()
                    }
                }

                val output = transform.apply(source)
                if (needsExtraction) {
                    throwIfEmpty(output)
                }

                checkNonNullResult(output, transform)
                return createResult(output, key, needsExtraction, false)
            } catch (e: Exception) {
                // The exception is only logged at debug level and rethrown; callers decide whether
                // it counts as a miss or a failure.
                Logger.debug("Repo-> Exception on secondary cache request '%s': %s", requestName, e.message)
                throw e
            }
        } else {
            return null
        }
    }

    /**
     * Under CACHE_FIRST the acquire happens here because prepareExecution skipped it; runTask's
     * finally still performs the matching release.
     */
    private fun fetchBlocking(
        entry: RequestPipeline,
        storeMemoryAction: KeyedItemConsumer<Any?, Any?>?,
        writeAction: ItemConsumer<Any?>?,
        requestName: String,
    ): DataItem {
        val key = entry.cacheRequestAction.provideKey()
        val request = entry.request
        val strategy = request.strategy
        val sourceAction = entry.sourceAction
        val storeIoAction = entry.storeIoAction
        if (strategy.mode == DataStrategy.CacheMode.CACHE_FIRST) {
            keyedExecutor.acquire(strategy, key)
        }
        return keyedExecutor.executeBlocking(key) {
            loadFromSource(request, requestName, sourceAction, key, storeIoAction, storeMemoryAction, writeAction)
        }
    }

    /**
     * The storage write comes before the memory store, each preceded by a cancellation check, and
     * writeAction runs last with no check. A null from the loader throws a NullPointerException
     * through the non-null assertion, and the item is flagged as not from memory.
     */
    private fun loadFromSource(
        request: DataRequestImpl,
        requestName: String,
        sourceAction: DataLoader<Any?>,
        key: String?,
        storeIoAction: KeyedItemWriter<Any?, Any?>?,
        storeMemoryAction: KeyedItemConsumer<Any?, Any?>?,
        writeAction: ItemConsumer<Any?>?,
    ): DataItem {
        // Check for cancellation before loading from the data source.
        checkNotCancelled(request, requestName)
        val data = sourceAction.load()!!
        val item = createResult(data, key, false, false)

        if (debugLogging) {
            Logger.info("Repo-> Source hit: request '%s' for key '%s'", requestName, key)
        }

        if (storeIoAction != null) {
            if (debugLogging) {
                Logger.info("Repo-> Save in storage: request '%s' for key '%s'", requestName, key)
            }

            checkNotCancelled(request, requestName)
            storeIoAction.write(key, item)
        }

        if (storeMemoryAction != null) {
            if (debugLogging) {
                Logger.verbose("Repo-> Save in memory (from source): request '%s' for key '%s'", requestName, key)
            }

            checkNotCancelled(request, requestName)
            storeMemoryAction.accept(key, item)
        }

        writeAction?.accept(item)
        return item
    }

    companion object {
        /**
         * Volatile because it is read on the caller's thread in submitTask; while it is true, an
         * empty or null context name is rejected before execution.
         */
        @Volatile
        private var isEnabled = true

        /**
         * Gates the verbose and info progress logs and chooses between a warning with the
         * exception and a debug summary in logCancellation.
         */
        private var debugLogging = false

        @Suppress("unused")
        @Synchronized
        fun disableDebugLogging() {
            debugLogging = false
        }

        fun enableDebugging() {
            debugLogging = true
        }

        /**
         * The name NetworkModule calls [setEnabled] by: with false, requests without a context
         * name run under the default context instead of failing.
         */
        fun setLoggingEnabled(enabled: Boolean) = setEnabled(enabled)

        @Suppress("unused")
        fun setEnabled(enabled: Boolean) {
            this.isEnabled = enabled
        }

        @Suppress("unused")
        @JvmStatic
        fun isEnabledFromFlags(): Boolean {
            return isEnabled
        }
    }

    /**
     * Never returns normally: it always rethrows, so the Future fails with the same exception, and
     * the DataItem return type only lets runTask write it as a return.
     */
    private fun handleFailure(
        requestName: String,
        request: DataRequestImpl,
        e: Exception,
    ): DataItem {
        if (isCancellation(e)) {
            logCancellation(e, requestName)
            // Unlike the error callback, the cancel callback is not gated on isCancelled, so it
            // also fires for interruptions and other cancellation exceptions on a request that was
            // never cancelled.
            scheduleCancelCallback(request, requestName)
            requestLifecycleManager.onCancelled(request.contextName, request.requestId)
        } else {
            logException(e, requestName)
            scheduleErrorCallback(request, e, requestName)
        }

        // The final failure callback runs for cancellations as well as for errors.
        scheduleFailureCallback(request, e, requestName)
        throw e
    }

    /**
     * onFinished is skipped when the request was cancelled even though the failure was not
     * recognised as a cancellation, because cancellation reporting belongs to handleFailure.
     */
    private fun releaseRequest(request: DataRequestImpl, key: String?) {
        keyedExecutor.release(request.strategy, key)
        if (!request.isCancelled()) {
            requestLifecycleManager.onFinished(request.contextName, request.requestId)
        }
    }

    private fun prepareExecution(entry: RequestPipeline, request: DataRequestImpl, key: String?, cacheFirst: Boolean) {
        requestLifecycleManager.onStarted(entry)
        if (!cacheFirst) {
            keyedExecutor.acquire(request.strategy, key)
        }
    }

    private fun scheduleFailureCallback(request: DataRequestImpl, e: Exception, requestName: String) {
        // Cancellation is checked both when scheduling and when running, because the request can
        // be cancelled while the task waits on callbackExecutor.
        if (!request.isCancelled() && request.finalFailureAction.get() != null) {
            callbackExecutor.execute { runFailureCallback(request, requestName, e) }
        }
    }

    private fun runFailureCallback(request: DataRequestImpl, requestName: String, e: Exception) {
        try {
            val callback = request.finalFailureAction.get()
            if (!request.isCancelled() && callback != null) {
                callback.onFailure(requestName, e)
            }
        } finally {
            // Both final callbacks are dropped once one of them has been handled
            request.finalSuccessAction.clear()
            request.finalFailureAction.clear()
        }
    }

    private fun scheduleSuccessCallback(request: DataRequestImpl, item: DataItem, requestName: String) {
        if (!request.isCancelled() && request.finalSuccessAction.get() != null) {
            callbackExecutor.execute { runSuccessCallback(request, requestName, item) }
        }
    }

    private fun runSuccessCallback(request: DataRequestImpl, requestName: String, item: DataItem) {
        try {
            val callback = request.finalSuccessAction.get()
            if (!request.isCancelled() && callback != null) {
                callback.onSuccess(requestName, item)
            }
        } finally {
            // Both final callbacks are dropped once one of them has been handled
            request.finalSuccessAction.clear()
            request.finalFailureAction.clear()
        }
    }

    /**
     * No isCancelled gate here, since this callback exists to report the cancellation itself.
     */
    private fun scheduleCancelCallback(request: DataRequestImpl, requestName: String) {
        if (request.cancelAction.get() != null) {
            callbackExecutor.execute { runCancelCallback(request, requestName) }
        }
    }

    private fun runCancelCallback(request: DataRequestImpl, requestName: String) {
        val callback = request.cancelAction.get()
        callback?.onCancel(requestName)
    }

    private fun scheduleErrorCallback(request: DataRequestImpl, e: Exception, requestName: String) {
        if (!request.isCancelled() && request.errorAction.get() != null) {
            callbackExecutor.execute { runErrorCallback(request, requestName, e) }
        }
    }

    private fun runErrorCallback(request: DataRequestImpl, requestName: String, e: Exception) {
        val callback = request.errorAction.get()
        if (!request.isCancelled() && callback != null) {
            if (debugLogging) {
                Logger.notice("Repo-> Executing error callback for request '%s'", requestName)
            }

            callback.onError(e)
        }
    }

    /**
     * The two callbacks are submitted as separate tasks, so their relative order depends on
     * callbackExecutor.
     */
    private fun scheduleResultCallbacks(request: DataRequestImpl, item: DataItem, requestName: String) {
        if (!request.isCancelled()) {
            if (request.successAction.get() != null) {
                callbackExecutor.execute { runResultCallback(request, requestName, item) }
            }

            if (request.simpleSuccessAction.get() != null) {
                callbackExecutor.execute { runSimpleResultCallback(request, requestName, item) }
            }
        }
    }

    private fun runResultCallback(request: DataRequestImpl, requestName: String, item: DataItem) {
        val callback = request.successAction.get()
        if (!request.isCancelled() && callback != null) {
            if (debugLogging) {
                Logger.verbose("Repo-> Executing success callback for request '%s'", requestName)
            }

            callback.onSuccess(item)
        }
    }

    private fun runSimpleResultCallback(request: DataRequestImpl, requestName: String, item: DataItem) {
        val callback = request.simpleSuccessAction.get()
        if (!request.isCancelled() && callback != null) {
            if (debugLogging) {
                Logger.verbose("Repo-> Executing simple success callback for request '%s'", requestName)
            }

            // The simple callback gets the unwrapped payload from item.get(), not the DataItem.
            callback.onSuccess(item.get())
        }
    }

    /**
     * Reached only after both caches missed or returned nothing; NO_CACHE skips the lookups but
     * cannot trip this check.
     */
    private fun throwIfCacheOnly(mode: DataStrategy.CacheMode, requestName: String) {
        if (mode === DataStrategy.CacheMode.CACHE_ONLY) {
            throw UnsatisfiableCacheOnlyException("Unsatisfiable: cache empty with CACHE_ONLY mode for $requestName")
        }
    }

    private fun throwIfEmpty(data: Any?) {
        if (isEmptyData(data)) {
            throw EmptyCacheException()
        }
    }

    private fun checkNonNullResult(data: Any?, transform: Transform<*, *>) {
        if (data == null) {
            val name = transform::class.java.name
            throw IllegalArgumentException("$name data source action can't return a null value")
        }
    }

    private fun applyFinalizer(
        request: DataRequestImpl,
        item: DataItem,
        requestName: String,
        key: String?,
    ): DataItem {
        // The optional transformAction is applied to cached and fetched items alike before any
        // callback sees them.
        val finalizer = request.transformAction.get() ?: return item
        return finalizer.apply(item)
    }

    /**
     * isInterrupted does not clear the interrupt flag, so once a thread is interrupted every later
     * check on it throws as well.
     */
    private fun checkNotCancelled(request: DataRequestImpl, requestName: String) {
        val requestCancelled = request.isCancelled()
        val interrupted = Thread.currentThread().isInterrupted
        if (requestCancelled || interrupted) {
            if (interrupted && !requestCancelled) {
                Logger.wtf("Repo-> State inconsistency: request not cancelled, but thread was interrupted!")
            }

            throw RequestCancellationException(requestName)
        }
    }

    /**
     * The order matters: executed is set by compareAndSet only after the cancellation and context
     * checks pass. A request rejected for a missing context is therefore not marked executed, and
     * a concurrent second submit loses the compareAndSet.
     */
    private fun validateNotExecuted(request: DataRequestImpl, processingEnabled: Boolean, requestName: String) {
        if (request.isCancelled()) {
            throw IllegalStateException("Request '$requestName' can't be re-executed. It has been canceled already.")
        }

        if (processingEnabled && StringUtils.isEmpty(request.contextName)) {
            throw IllegalArgumentException("Missing request context for data request '$requestName'")
        }

        if (!request.executed.compareAndSet(false, true)) {
            throw IllegalStateException("Execution of data request '$requestName' multiple times not allowed!")
        }
    }

    /**
     * The when covers every listed mode; CACHE_IF_FAILED is rejected on the caller's thread before
     * anything is marked executed.
     */
    private fun validateStrategy(strategy: DataStrategy) {
        when (strategy.mode) {
            DataStrategy.CacheMode.CACHE_IF_VALID,
            DataStrategy.CacheMode.CACHE_ONLY,
            DataStrategy.CacheMode.NO_CACHE,
            DataStrategy.CacheMode.CACHE_FIRST,
            -> {
            }

            DataStrategy.CacheMode.CACHE_IF_FAILED -> throw UnsupportedOperationException("Not implemented")
        }
    }

    /**
     * The last flag passed to DataItemFactory.create is always false for items built here.
     */
    private fun createResult(data: Any, key: String?, memory: Boolean, track: Boolean): DataItem {
        return DataItemFactory.create(data, key, memory, track, false)
    }

    /**
     * An InterruptedException counts as a cancellation, so the release-only path in runTask's
     * finally applies to it.
     */
    private fun isCancellation(e: Exception) =
        e is RequestCancellationException || ErrorLogger.isCancellation(e) || e is InterruptedException

    private fun logException(e: Exception, requestName: String) {
        Logger.error(e, "Repo-> Exception thrown while executing request '$requestName'")
    }

    private fun logCancellation(e: Exception, requestName: String) {
        if (debugLogging) {
            Logger.warn(e, "Repo-> '%s' request has been canceled", requestName)
        } else {
            Logger.debug("Repo-> '%s' request has been canceled\n%s", requestName, ErrorLogger.describe(e))
        }
    }

    // Request name used in logs: "<name>:<id>", or just the id when there is no name
    private fun buildKey(request: DataRequestImpl, name: String?): String {
        val id = request.requestId
        if (name == null) {
            return id.toString()
        }
        return "$name:$id"
    }

    /**
     * The local names are crossed: queryAction holds entry.memoryCacheAction, used as the primary
     * loader, and memoryCacheAction holds entry.queryAction, used as the secondary transform.
     * Under NO_CACHE both lookups are skipped and null is returned. Under CACHE_ONLY a miss throws
     * UnsatisfiableCacheOnlyException.
     */
    private fun loadFromCache(entry: RequestPipeline, key: String?, requestName: String): DataItem? {
        val request = entry.request
        val mode = request.strategy.mode
        val queryAction = entry.memoryCacheAction
        val memoryCacheAction = entry.queryAction
        if (mode != DataStrategy.CacheMode.NO_CACHE) {
            checkNotCancelled(request, requestName)
            val primary = loadFromPrimaryCache(key, queryAction)
            if (primary != null) {
                return primary
            }

            try {
                checkNotCancelled(request, requestName)
                val secondary = querySecondaryCache(requestName, key, memoryCacheAction, null)
                if (secondary != null) {
                    return secondary
                }
            } catch (e: RequestCancellationException) {
                throw e
            } catch (e: Exception) {
                // Ignored, it should be logged by secondary cache or should be an expected exception to ignore.
            }
        }

        throwIfCacheOnly(mode, requestName)
        return null
    }

    /**
     * An empty collection or map from the loader counts as a miss; a hit is built with the memory
     * and track flags both true.
     */
    private fun loadFromPrimaryCache(key: String?, loader: CacheLoader?): DataItem? {
        if (loader != null) {
            val data = nullIfEmpty(loader.load())
            if (data != null) {
                return createResult(data, key, true, true)
            }
        }

        return null
    }

    private fun nullIfEmpty(raw: Any?): Any? {
        return if (!isEmptyData(raw)) {
            raw
        } else {
            null
        }
    }

    /**
     * Examples: a PageSlice is judged by its list(), so an empty list gives true; an empty map
     * gives true; null, a String or any other object gives false.
     */
    private fun isEmptyData(value: Any?): Boolean {
        var raw = value
        if (raw is PageSlice) {
            raw = raw.list()
        }

        if (raw is Collection<*>) {
            return raw.isEmpty()
        } else if (raw is Map<*, *>) {
            return raw.isEmpty()
        } else {
            return false
        }
    }

    @Keep
    class CacheItemNotFoundException(msg: String) : Exception(msg), ExpectedLogPriority {
        override fun expectedLogPriority(): LogPriority {
            return LogPriority.INFO
        }
    }

    /**
     * Its log priority is INFO; executeQuery wraps secondary-transform failures and null results
     * in it.
     */
    class CacheIoDataException : IOException, ExpectedLogPriority {
        constructor(msg: String) : super(msg)
        constructor(msg: String, cause: Exception) : super(
            msg,
            cause
        )

        override fun expectedLogPriority(): LogPriority {
            return LogPriority.INFO
        }
    }

    /**
     * Thrown by throwIfEmpty during a secondary cache lookup and swallowed by loadFromCache as a
     * miss.
     */
    private class EmptyCacheException : IOException("Empty collection in cache not allowed"),
        ExpectedLogPriority {
        override fun expectedLogPriority(): LogPriority {
            return LogPriority.INFO
        }
    }
}
