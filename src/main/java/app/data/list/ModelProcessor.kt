package app.data.list

import app.observable.Changeable
import app.paging2.AccountMarker
import app.processing.Emptyable
import com.google.common.collect.Sets

// UI model processor implementation
abstract class ModelProcessor : BaseProcessor(), Emptyable {

  // ====== Public Properties ====== //

  fun getModels(): Map<Long, Changeable> = cache

  // ====== Private Properties ====== //

  // === Plumbing

  // Number of threads
  protected val threadCount by lazy {
    // Computed once, on first use.
    suggestThreadCount()
  }

  // Current model cache
  private val cache: MutableMap<Long, Changeable> by lazy {
    createModelMap()
  }

  // === Processing

  protected open val maxSize = 50

  // IDs of models excluded from the cache
  private val ignoredIds: MutableSet<Long> = Sets.newConcurrentHashSet()

  // ====== Public Methods ====== //

  // === Logic

  @Synchronized
  protected fun postProcess(
    id: Long,
    value: Any?
  ) {
    runPostProcess(id) {
      for (observer in iterateObservers()) {
        observer.onPostProcess(value)
      }
      onProcessed(value)
      value
    }
  }

  protected open fun onProcessError(t: Throwable, entity: AccountMarker): Changeable? {
    super.logError(t, entity)
    return null
  }

  // === Processor Implementation

  // whether to keep the UI model in the cache
  protected open fun isNotIgnored(uiModel: Changeable) = !ignoredIds.contains(uiModel.id)

  // whether to start processing this entity
  protected open fun shouldProcess(item: AccountMarker) = true

  // can be overridden with additional stuff
  protected open fun onProcessed(value: Any?) {
    // nothing by default
  }

  protected open fun removeModel(id: Long): Changeable? = cache.remove(id)

  // Resets the cache
  protected open fun clearModels() {
    cache.clear()
  }

  // Adds new models to the cache (optionally clearing it first) and drops ignored ones
  @Synchronized
  protected open fun updateModels(
    newUiModels: List<Changeable>,
    clear: Boolean
  ): Any? {
    if (clear) {
      clearModels()
    }
    // Putting first means the incoming models' ids are already un-ignored, so by default only
    // older cached entries with ignored ids are dropped.
    putModels(newUiModels)
    val modelMap = getModels()
    // Matches are collected into a separate map before any removal, so the cache is not changed
    // while it is being iterated.
    val ignoredUiModels = modelMap.filter { !isNotIgnored(it.value) }
    ignoredUiModels.forEach { (k, _) -> removeModel(k) }
    return createResult(getModels())
  }

  // === Extensions

  // Whether the cache is empty (synchronous, in-memory)
  override fun isEmpty2(): Boolean =
    getModels().isEmpty()

  protected open fun putModels(models: Collection<Changeable>) {
    models.forEach { value ->
      cache[value.id] = value
      // Putting a model again removes its id from the ignored set.
      ignoredIds -= value.id
    }
  }

  // === Miscellaneous

  override fun reset() {
    // The base reset releases blocked waiters before the cache and ignored ids are emptied.
    super.reset()
    clearModels()
    ignoredIds.clear()
  }

  // Creates the processing output from cache
  protected abstract fun createResult(cache: Map<Long, Changeable>): Any?

  // ====== Private Methods ====== //

  // Creates a UI model cache
  protected abstract fun createModelMap(): MutableMap<Long, Changeable>

  // Suggests thread count
  protected open fun suggestThreadCount(): Int =
    if (Runtime.getRuntime().availableProcessors() >= 4) 2 else 1

}
