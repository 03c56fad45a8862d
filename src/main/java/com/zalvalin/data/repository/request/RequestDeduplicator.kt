package com.zalvalin.data.repository.request

import com.zalvalin.data.repository.request.DataStrategy.CacheMode
import concurrency.ConcurrentMapUtils
import errors.ErrorLogger
import wh.a_2
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * This class is used to coordinate data request execution considering concurrency requests.
 *
 * Duplicated concurrent requests [Callable] can be merged, preventing multiple executions of the same Callable.
 * It provides access to two synchronization mechanisms, a [Lock] mechanism to coordinate the concurrent request execution
 * or a deduplication mechanism based on a [Future] sharing the computation result among threads.
 */
class RequestDeduplicator {

    /**
     * Tracks locks based on the provided key to synchronize the creation of an entry that is being requested concurrently
     */
    private val lockMap: ConcurrentHashMap<String, ReentrantLock> = ConcurrentHashMap()
    /**
     * Holds at most one in-flight task per key. The finally block of executeDeduplicated removes
     * an entry only while the key still maps to that same Future.
     */
    private val futureMap: ConcurrentHashMap<String, Future<Any>> = ConcurrentHashMap()

    /**
     * Acquire a lock on an entry being put by the current thread execution.
     * If another execution already holds the lock for the same entry, holds the thread until the lock is released.
     * If the lock timed out, replace the lock to allow the execution to proceed
     *
     * @throws InterruptedException
     */
    @Throws(InterruptedException::class)
    fun acquireLock(dataStrategy: DataStrategy, key: String?) {
        // Returns without taking any lock. unlock applies the same isLockingRequired check, so the
        // two calls stay paired for the same strategy and key.
        if (key == null || !isLockingRequired(dataStrategy, key)) {
            return
        }
        // After 45 seconds without the lock, a new lock replaces the map entry and is taken with
        // lock(), which waits with no timeout.
        val lock: Lock = this.lockFor(key)
        try {
            // On success the caller holds the lock and must call unlock with the same strategy and
            // key from the same thread.
            if (lock.tryLock(LOCK_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                return
            } else {
                a_2.a.t("Lock wait timed out for key '%s', recreating lock", key)
            }
        } catch (e: InterruptedException) {
            a_2.a.a("Lock wait interrupted for key '%s', no lock acquired", key)
            throw e
        }

        // If a lock timed out, replace it only while it is still stored, then wait on the stored lock
        lockMap.replace(key, lock as ReentrantLock, createLock(key))
        lockFor(key).lock()
    }

    /**
     * Get the [Lock] for a key or create new one
     */
    private fun lockFor(key: String): Lock {
        return ConcurrentMapUtils.computeIfAbsentCompat(lockMap, key) { key: String -> this.createLock(key) }
    }

    /**
     * Check if locking is required. Locking is required for requests that:
     * - use the [CacheMode.CACHE_IF_FAILED], [CacheMode.NO_CACHE] or [CacheMode.CACHE_FIRST] mode
     * - have a non-null key
     *
     * @see DataStrategy
     */
    private fun isLockingRequired(dataStrategy: DataStrategy, key: String?): Boolean {
        // A when expression over the enum has no else branch, so adding a CacheMode fails to
        // compile until it is placed here.
        return when (dataStrategy.mode) {
            CacheMode.CACHE_IF_FAILED, CacheMode.NO_CACHE, CacheMode.CACHE_FIRST -> {
                key != null
            }
            // Requests in these modes never lock, so concurrent calls run without coordination.
            CacheMode.CACHE_IF_VALID, CacheMode.CACHE_ONLY -> false
        }
    }

    /**
     * Create the [ReentrantLock]
     */
    private fun createLock(key: String): ReentrantLock {
        // The false argument makes the lock non-fair, so waiting threads are not served in arrival
        // order.
        return ReentrantLock(false)
    }

    /**
     * Release the computation lock
     */
    fun unlock(dataStrategy: DataStrategy, key: String?) {
        // isLockingRequired is false for a null key, so the lookup never uses a null key.
        if (isLockingRequired(dataStrategy, key)) {
            val lock: ReentrantLock? = lockMap[key]
            // ReentrantLock.unlock throws IllegalMonitorStateException for a non-owner, so those
            // cases go to releaseLock instead.
            if (lock != null && lock.isHeldByCurrentThread) {
                lock.unlock()
            } else {
                releaseLock(lock, dataStrategy, key)
            }
        }
    }

    /**
     * Handles a lock that is missing or not held by the current thread. Currently does nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun releaseLock(lock: ReentrantLock?, dataStrategy: DataStrategy, key: String?) {
    }

    /**
     * Concurrent calls with the same key share one run of the first stored callable. A null key
     * runs the callable directly every time.
     */
    fun executeDeduplicated(key: String?, callable: Callable<Any>): Any? {
        if (key == null) {
            // Execute callable directly without deduplication if no dedupe id is provided
            return callable.call()
        }
        // Every caller builds a task, but only the one whose task was stored runs it. The others
        // wait on the stored Future.
        val futureTask: FutureTask<Any> = FutureTask(callable)
        val future: Future<Any> = ConcurrentMapUtils.putIfAbsent(futureMap, key, futureTask)

        return try {
            // Identity check: putIfAbsent returned this call's own task, so no other computation
            // is pending for the key.
            if (future === futureTask) {
                // Only execute computation if a new mapping was created
                futureTask.run()
            } else {
                a_2.a.j("Multiple computation for key '%s', blocking to await result", key)
            }
            try {
                // Block until the Future is completed or the timeout elapses
                future.get(FUTURE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                // The waiting thread has been interrupted, propagate it
                a_2.a.a("Computation interrupted waiting on request for key '%s', propagate exception", key)
                throw e
            } catch (e: TimeoutException) {
                // The shared computation took too long, run this request's own task instead
                a_2.a.t("Computation timeout waiting on request for key '%s', starting new execution", key)
                // Runs this call's own callable on the current thread, with no timeout. Its result
                // is never stored in futureMap.
                futureTask.run()
                futureTask.get()
            }
        } catch (e: ExecutionException) {
            // An ExecutionException from either get wraps the failure thrown by the callable.
            throw ErrorLogger.unwrap(e)
        } finally {
            // Remove the Future reference once it is no longer holding the computation result
            futureMap.remove(key, future)
        }
    }

    /**
     * cancel(true) interrupts running tasks, and threads blocked in get receive
     * CancellationException. Threads still holding cleared locks keep them.
     */
    fun cancelPendingAndClear() {
        a_2.a.j("Canceling pending Futures and clearing locks")
        futureMap.values.forEach { future ->
            future.cancel(true)
        }
        futureMap.clear()
        lockMap.clear()
    }

    // The names DataRequestProcessor calls; each hands on to the members above.

    @Throws(InterruptedException::class)
    fun acquire(dataStrategy: DataStrategy, key: String?) = acquireLock(dataStrategy, key)

    fun release(dataStrategy: DataStrategy, key: String?) = unlock(dataStrategy, key)

    @Suppress("UNCHECKED_CAST")
    fun executeBlocking(key: String?, callable: Callable<data.DataItem>): data.DataItem =
        executeDeduplicated(key, callable as Callable<Any>) as data.DataItem

    fun cancelAll() = cancelPendingAndClear()

    /**
     * The 30 second Future wait is shorter than the 45 second lock wait.
     */
    companion object {
        /**
         * Timeout in seconds to wait for the result of a deduplicated computation.
         */
        private const val FUTURE_TIMEOUT_SECONDS = 30L

        /**
         * Timeout in seconds to wait for acquiring the lock of an entry.
         */
        private const val LOCK_TIMEOUT_SECONDS = 45L
    }
}
