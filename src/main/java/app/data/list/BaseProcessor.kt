/*
 * Gives processors shared plumbing: registration of converters, observers and one listener, a
 * one-shot latch that lets await() block until a result arrives, and optional timing logs.
 * submit() and dispatch() warn when no listener is set and return the subclass's cost estimates.
 * Subclass work ends in onResult() or onError(), which open the latch and then notify the
 * listener. await() waits up to getBlockingTimeout() ms and then returns getResult(). reset()
 * wakes waiters and installs a fresh latch. For one id, logStart() must run before
 * logCompletion(), which must run before logNotified(), because each reads the earlier entries
 * with !!.
 */
package app.data.list

import logging.Logger
import app.processing.Processor
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

// Base class for data processors
abstract class BaseProcessor : Processor {

  // ====== Public Constants ====== //

  companion object {

    /**
     * Gates all timing bookkeeping in runWithLogging, blockingGet and reset; while false, none of
     * the debug maps are written.
     */
    private var debugEnabled = false
    @JvmStatic val isDebugActive: Boolean get() = debugEnabled

  }

  // ====== Public Properties ====== //

  protected val logTag by lazy {
    "${this::class.java.simpleName}:${this.hashCode()}"
  }

  /**
   * Iteration works on a snapshot, so converters added while postConvert is looping don't affect
   * that pass; an equal converter added twice is kept once.
   */
  private val converters by lazy {
    CopyOnWriteArraySet<Processor.Converter>()
  }

  private val observers by lazy {
    CopyOnWriteArraySet<Processor.Observer>()
  }

  /**
   * Volatile because renew() swaps in a new latch that later await() calls on other threads must
   * see.
   */
  @Volatile
  private var latch = CountDownLatch(1)

  /**
   * Only one listener is held; while null, results still open the latch but nobody is notified.
   */
  private var listener: Processor.Listener? = null

  // === Debug

  private val keyedStarts by lazy {
    // Keyed by id and action name, so "post-conversion" and "post-process" runs for the same id
    // are timed separately.
    ConcurrentHashMap<Pair<Long, String>, Long>()
  }

  private val startTimes by lazy {
    ConcurrentHashMap<Long, Pair<Long, String>>()
  }

  /**
   * Written by logCompletion and read by logNotified, which measures the gap between finishing and
   * notifying.
   */
  private val completionTimes by lazy {
    ConcurrentHashMap<Long, Long>()
  }

  private val processedCount by lazy {
    AtomicInteger()
  }

  /**
   * Sums per-call durations, while processedCount sums items, so logStats reports ms per item:
   * 1000 ms over 200 items gives 5.00.
   */
  private val totalTime by lazy {
    AtomicLong()
  }

  // ====== Public Methods ====== //

  // Creates a new id
  protected open fun nextId(): Long = ThreadLocalRandom.current().nextLong()

  // Returns scheduler for data processing
  protected open fun getScheduler(): Scheduler = Schedulers.computation()

  // Iterates data converters
  fun iterateConverters(): Iterator<Processor.Converter> = converters.iterator()

  // Iterates data observers
  fun iterateObservers(): Iterator<Processor.Observer> = observers.iterator()

  // === Notifications

  // data error have been observed
  protected open fun observeError(listener: Processor.Listener, id: Long, t: Throwable) {
    listener.onError(id, t)
  }

  protected open fun onIdle(id: Long) {
    // nothing by default
  }

  protected open fun observeResult(listener: Processor.Listener, id: Long, result: Any?) {
    listener.onSuccess(id, result)
  }

  // Releases waiting threads and reports the error to the listener, if any
  protected open fun onError(id: Long, t: Throwable) {
    // The latch opens before the listener runs, so await() returns even if the listener throws;
    // let reads the field once, so a concurrent setListener(null) can't break the call.
    unlock()
    listener?.let { observeError(it, id, t) }
  }

  // Releases waiting threads and reports the result to the listener, if any
  protected open fun onResult(id: Long, result: Any?) {
    unlock()
    listener?.let { observeResult(it, id, result) }
  }

  // === Processor Implementation

  override fun addConverter(converter: Processor.Converter) {
    // Set semantics: adding an equal converter again has no effect.
    converters.add(converter)
  }

  override fun setListener(
    listener: Processor.Listener?
  ) {
    this.listener = listener
  }

  override fun submit(entity: Any?): Long {
    warnIfNoListener()
    return estimateCost(entity)
  }

  override fun dispatch(): Long {
    warnIfNoListener()
    return estimateTotal()
  }

  final override fun await(): Any? = blockingGet()

  override fun addObserver(listener: Processor.Observer) {
    observers.add(listener)
  }

  /**
   * Counts down without replacing the latch, so every later await() returns at once until reset()
   * installs a new one.
   */
  final override fun release() {
    unlock()
  }

  override fun reset() {
    // Renewal happens first; stats are then logged and cleared only when debugging.
    renew()
    if (debugEnabled) {
      logStats()
      cleanupTimers()
    }
  }

  // === Miscellaneous

  protected open fun logStats() {
    val total = processedCount.get()
    if (total == 0) return
    val avgTimePerUiModel = if (total == 0) 0.0 else totalTime.get().toDouble() / total
    Logger.debug(
      "$logTag: [stats] processed $total items in avg ${"%.2f".format(avgTimePerUiModel)} ms each"
    )
  }

  /**
   * Default of 5000 ms; after that await() stops waiting and returns the current result anyway.
   */
  protected open fun getBlockingTimeout(): Long = 5000L

  protected fun logStart(
    id: Long,
    actionLabel: String
  ) {
    val now = System.currentTimeMillis()
    // Restarting an id overwrites its earlier start time and label.
    startTimes[id] = now to actionLabel
    Logger.trace("$logTag: start $actionLabel with id '$id'")
  }

  protected fun logCompletion(
    id: Long,
    total: Int
  ) {
    val endTime = System.currentTimeMillis()
    // Throws NullPointerException if logStart wasn't called for this id or cleanupTimers cleared
    // it since.
    val (startTime, actionName) = startTimes[id]!!
    val duration = endTime - startTime
    val threadName = Thread.currentThread().name
    processedCount.addAndGet(total)
    totalTime.addAndGet(duration)
    completionTimes[id] = endTime
    val message =
      "$logTag: completed $actionName with id '$id' for $total items in $duration ms ($threadName)"
    when {
      // A 130 ms run logs as an error, 95 ms as a warning, and 50 ms as info.
      duration >= 120 -> Logger.error(message)
      duration >= 80 -> Logger.warn(message)
      else -> Logger.info(message)
    }
  }

  protected fun logNotified(
    id: Long,
    total: Int
  ) {
    val endTime = System.currentTimeMillis()
    val actionName = startTimes[id]!!.second
    // Present only after logCompletion for this id.
    val completionTime = completionTimes[id]!!
    val duration = endTime - completionTime
    val message =
      "$logTag: notified $actionName with id '$id' for $total items in $duration ms"
    when {
      // Notification counts as slow at 40 ms, a lower bar than the 80/120 ms used for processing.
      duration >= 40 -> Logger.error(message)
      else -> Logger.info(message)
    }
  }

  // === Extensions

  // Estimates the cost of data processing
  protected abstract fun estimateCost(entity: Any?): Long

  // Estimates the total processing cost
  protected abstract fun estimateTotal(): Long

  protected open fun logError(t: Throwable, entity: Any) {
    Logger.error(t, "Error while processing entity $entity")
  }

  // Performs data conversions (overridable)
  protected open fun convert(data: Any?): Any? = data

  protected open fun warnIfNoListener() {
    // Only logs; processing goes on without a listener.
    if (listener == null) {
      Logger.info("$logTag: calling process() without a set listener!")
    }
  }

  // === Main Cycle

  // Runs the value through all converters, then through the final conversion
  protected fun postConvert(
    id: Long,
    value: Any?
  ): Any? = runPostConversion(id) {
    var result = value
    // Converters run in the order they were added; with A then B the result is
    // convert(B(A(value))).
    for (converter in iterateConverters().asSequence()) {
      result = converter.convert(result)
    }
    convert(result)
  }

  protected fun <T> runPostConversion(
    id: Long,
    postConversionAction: () -> T
  ): T = runWithLogging(id, "post-conversion") { postConversionAction() }

  protected fun <T> runPostProcess(
    id: Long,
    postProcessAction: () -> T
  ): T = runWithLogging(id, "post-process") { postProcessAction() }

  // ====== Private Methods ====== //

  // === Thread Synchronization

  private fun unlock() {
    // Counting down an open latch does nothing, so repeated results or release() calls are
    // harmless.
    latch.countDown()
  }

  // Releases waiting threads and prepares a fresh latch
  private fun renew() {
    // The old latch is counted down before being replaced, so threads already blocked on it wake
    // up instead of waiting out the timeout.
    unlock()
    latch = CountDownLatch(1)
  }

  // === Helpers

  // Returns current thread's name
  private fun getThreadName(): String =
    Thread.currentThread().name

  /**
   * 1 while waiting for a result, 0 once released.
   */
  private fun getLocksCount() = latch.count

  private fun getLocksStatus(): String =
    "locks: ${getLocksCount()}"

  // === Timers

  private fun cleanupTimers() {
    // Actions started before this clear later end as "orphan" in logActionEnd.
    startTimes.clear()
    keyedStarts.clear()
    completionTimes.clear()
    processedCount.set(0)
    totalTime.set(0)
  }

  // Runs the action, timing it when debugging is enabled
  private fun <T> runWithLogging(
    id: Long,
    actionName: String,
    action: () -> T
  ): T {
    if (debugEnabled) {
      logActionStart(id, actionName)
    }
    try {
      // The finally block logs the end even when the action throws, and the exception still
      // propagates.
      return action()
    } finally {
      if (debugEnabled) {
        logActionEnd(id, actionName)
      }
    }
  }

  private fun logActionStart(
    id: Long,
    actionName: String
  ) {
    val now = System.currentTimeMillis()
    keyedStarts[id to actionName] = now
    Logger.trace("$logTag: start $actionName with id '$id'")
  }

  private fun logActionEnd(
    id: Long,
    actionName: String
  ) {
    // The key disappears when reset() ran cleanupTimers between start and end of this action.
    if (!keyedStarts.containsKey(id to actionName)) {
      Logger.debug("$logTag: completed \"orphan\" $actionName after reset with id '$id'")
      return
    }
    val endTime = System.currentTimeMillis()
    val startTime = keyedStarts[id to actionName]!!
    val duration = endTime - startTime
    Logger.trace("$logTag: completed $actionName with id '$id' in $duration ms")
  }

  // === Blocking queues

  private fun awaitUnlock(): Boolean =
    latch.await(getBlockingTimeout(), TimeUnit.MILLISECONDS)

  // Waits for the current processing to finish (or time out), then returns the result
  private fun blockingGet(): Any? {
    if (debugEnabled) {
      Logger.trace("$logTag: Thread '${getThreadName()}' blocking get request (${getLocksStatus()})")
    }
    try {
      // False means the timeout passed before any result or release.
      val released = awaitUnlock()
      if (debugEnabled) {
        Logger.trace("$logTag: Thread '${getThreadName()}' blocking get release (${getLocksStatus()}, success: $released)")
      }
    } catch (e: InterruptedException) {
      // Restores the interrupt flag so callers can see it; the method still goes on to return a
      // result.
      Thread.currentThread().interrupt()
      if (debugEnabled) {
        Logger.trace("$logTag: Thread '${getThreadName()}' blocking interrupted (${getLocksStatus()})")
      }
    }
    // Reached after release, timeout or interruption alike, so the value may predate the current
    // processing.
    return getResult()
  }
}
