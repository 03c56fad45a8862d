package ui.processor

import app.processing.Processor

/**
 * Holds data regarding how to handle a [Processor] with this entry in the [SecondaryProcessorDelegate]
 */
class ProcessorRegistration private constructor(
  /**
   * Secondary [ProcessorKey] to identify in [ChatAdapter]
   */
  val processorKey: ProcessorKey,
  /**
   * Secondary [Processor] to process items and return data
   */
  val processor: Processor,
  /**
   * [ProcessorSettings]
   */
  val settings: ProcessorSettings,
  /**
   * Handler of processed messages.
   */
  val onProcess: Function2<Any?, Any?, Any?>?,
  /**
   * Handler of post-processed messages.
   */
  val onPostProcess: Function2<Any?, Any?, Any?>?
) {
  /**
   * This must be assigned before SecondaryProcessorDelegate.setCallback runs, or reading it throws
   * UninitializedPropertyAccessException.
   */
  @Volatile
  lateinit var delegateListener: DelegateListener

  /**
   * Identity is processorKey alone. Two registrations with the same key are equal even if their
   * processors or settings differ.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProcessorRegistration) return false

    if (processorKey != other.processorKey) return false

    return true
  }

  override fun hashCode(): Int {
    return processorKey.hashCode()
  }

  /**
   * Builder for [ProcessorRegistration].
   */
  class Builder(private val processor: Processor) {

    private var onProcess: Function2<Any?, Any?, Any?>? = null

    /**
     * build() throws UninitializedPropertyAccessException unless setProcessorKey was called first.
     */
    private lateinit var processorKey: ProcessorKey

    /**
     * If no settings are given, the shared default instance is used.
     */
    private var settings: ProcessorSettings = ProcessorSettings.getDefault()

    private var onPostProcess: Function2<Any?, Any?, Any?>? = null

    fun setProcessorKey(processorKey: ProcessorKey): Builder {
      this.processorKey = processorKey
      return this
    }

    @Suppress("UNCHECKED_CAST")
    fun <M, D> setOnPostProcess(onPostProcess: (M, D) -> Unit): Builder {
      this.onPostProcess = { model, detail -> onPostProcess(model as M, detail as D) }
      return this
    }

    fun build(): ProcessorRegistration {
      return ProcessorRegistration(processorKey, processor, settings, onProcess, onPostProcess)
    }
  }
}
