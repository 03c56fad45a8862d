/*
 * Wraps a primary Processor together with secondary ones registered by key. It forwards the
 * Processor and ChatAdapter calls to the primary, while processWithKey goes to a secondary.
 * Setting a callback wires shared processed and error handlers into each registration's
 * delegateListener. When a secondary finishes, the primary dispatches if it is ready. A secondary
 * error may be reported to the callback, and is then logged and followed by reprocessing
 * everything. Reset and reprocess act on the secondaries first, then the primary.
 */
package ui.processor

import Se.K_2
import Se.q_2
import logging.Logger
import app.processing.Processor
import wg.h_2
import wg.k_2

/**
 * Decorator for [Processor] which also holds secondary [Processor]s and encapsulates their logic
 * inside this decorator.
 */
internal open class SecondaryProcessorDelegate(
  /**
   * Primary [Processor] as this class holds all secondary [Processor]s as well.
   */
  private val delegateProcessor: Processor,
  /**
   * [ProcessorRegistration] for all secondary [Processor]s with their data.
   */
  private val secondaryProcessors: List<ProcessorRegistration>
) : ChatAdapter {
  /**
   * Listener handed to the primary [Processor]; also told about secondary processing errors.
   */
  private var callback: Processor.Listener? = null

  /**
   * These are lazy, so each handler is built once and the same instance goes to every registration
   * on every setCallback call.
   */
  private val processedHandler by lazy { buildProcessedHandler() }
  private val errorHandler by lazy { buildErrorHandler() }

  /**
   * The map capacity is floored at 16. With a duplicate processorKey, the map keeps the later
   * registration, but secondaryProcessors still lists both, so the list-based loops reach both.
   */
  private val processorsByKey =
    K_2.e(q_2.u(secondaryProcessors, 10))
      .coerceAtLeast(16).run {
      LinkedHashMap<ProcessorKey, ProcessorRegistration>(this).apply {
        for (element in secondaryProcessors) {
          this[element.processorKey] = element
        }
      }
    }

  private fun buildProcessedHandler(): (String, ProcessorSettings, Long) -> Unit {
    // All three arguments are ignored, so every secondary's completion leads to the same primary
    // dispatch.
    return { _, _, _ ->
      handleUnusedData()
    }
  }

  private fun buildErrorHandler(): (String, ProcessorSettings, Long, Throwable) -> Unit {
    return { processorId, settings, id, throwable ->
      handleError(
        processorId = processorId,
        settings = settings,
        id = id,
        throwable = throwable
      )
    }
  }

  private fun handleError(
    processorId: String,
    settings: ProcessorSettings,
    id: Long,
    throwable: Throwable
  ) {
    // Only the callback report depends on this setting; logging and reprocessing happen for every
    // error.
    if (settings.propagateOnProcessingError) {
      callback?.onError(id, throwable)
    }
    Logger.error(
      throwable,
      "Error when processing secondary data in '$processorId' (id: $id)"
    )
    // This reprocesses every secondary and then the primary, not only the processor that failed.
    reprocess()
  }

  private fun handleUnusedData() {
    // A secondary that finishes while the primary is not ready causes no dispatch.
    if (isDelegateReady()) {
      getDelegate().dispatch()
    }
  }

  private fun isResettable(registration: ProcessorRegistration): Boolean {
    return registration.settings.resetWithPrimaryData
  }

  private fun resetAll(processors: h_2<ProcessorRegistration>) {
    for (registration in processors) {
      registration.processor.reset()
    }
    getDelegate().reset()
  }

  /**
   * Every primary-facing call goes through here, so a subclass overriding it redirects all of
   * them.
   */
  protected open fun getDelegate(): Processor {
    return delegateProcessor
  }

  /**
   * processWithKey reaches this through getSecondaryProcessor, so overriding either method changes
   * which processor a key resolves to.
   */
  open fun getTypedProcessor(processorKey: ProcessorKey): Processor {
    val registration = K_2.j(processorsByKey, processorKey)
    return registration.processor
  }

  open fun getSecondaryProcessor(processorKey: ProcessorKey): Processor {
    return getTypedProcessor(processorKey)
  }

  override fun getProcessor(): Processor {
    return getDelegate()
  }

  override fun resetSecondaryProcessors() {
    resetAll(q_2.R(secondaryProcessors))
  }

  override fun isDelegateReady(): Boolean {
    return getDelegate().isReady()
  }

  override fun setCallback(callback: Processor.Listener?) {
    // Each registration's delegateListener is lateinit and must be assigned before this runs.
    if (callback == null) {
      for (registration in secondaryProcessors) {
        registration.delegateListener.setProcessedHandler(null)
        registration.delegateListener.setErrorHandler(null)
      }
    } else {
      for (registration in secondaryProcessors) {
        registration.delegateListener.setProcessedHandler(processedHandler)
        registration.delegateListener.setErrorHandler(errorHandler)
      }
    }
    // The field is kept so handleError can report to it; the primary gets the same listener.
    this.callback = callback
    getDelegate().setCallback(callback)
  }

  override fun clearCallback() {
    setCallback(null)
  }

  override fun processWithKey(processorKey: ProcessorKey, o: Any?): Long {
    return getSecondaryProcessor(processorKey).process(o)
  }

  override fun getLastValue(): Any? {
    return getDelegate().getValue()
  }

  override fun getCount(): Long {
    return getDelegate().getCount()
  }

  override fun setConverter(delegate: Processor.Converter) {
    getDelegate().setConverter(delegate)
  }

  override fun process(o: Any?): Long {
    return getDelegate().process(o)
  }

  override fun getResult(): Any? {
    return getDelegate().getResult()
  }

  override fun addObserver(delegate: Processor.Observer) {
    getDelegate().addObserver(delegate)
  }

  override fun reprocess() {
    for (registration in secondaryProcessors) {
      registration.processor.reprocess()
    }
    getDelegate().reprocess()
  }

  /**
   * Only secondaries whose settings have resetWithPrimaryData are reset. The primary is always
   * reset.
   */
  // The app.processing.Processor names of the calls above (a chain is a processing step too).
  override fun setListener(listener: Processor.Listener?) = setCallback(listener)

  /**
   * These aliases forward to the primary-facing methods above, so submit processes only on the
   * primary.
   */
  override fun submit(entity: Any?): Long = process(entity)

  override fun dispatch(): Long = getDelegate().dispatch()

  override fun addConverter(converter: Processor.Converter) = setConverter(converter)

  override fun await(): Any? = getDelegate().await()

  override fun release() = getDelegate().release()

  /**
   * True while the primary holds no UI model (ChainedProcessor's Emptyable).
   */
  fun isEmpty2(): Boolean = getDelegate().getCount() == 0L

  /**
   * Unlike resetSecondaryProcessors, which passes every registration, this passes only those that
   * isResettable accepts. resetAll then resets the primary as well.
   */
  override fun reset() {
    resetAll(
      k_2.z(q_2.R(secondaryProcessors)) { isResettable(it) }
    )
  }
}
