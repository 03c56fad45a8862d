package ui.presenter

import app.processing.Processor
import processing.chain.ProcessorChain
import ui.processor.ProcessorKey

/**
 * Feeds entities to a processor chain (built by [buildModel] on first use) and hands the chain's
 * UI models to the one subscribed listener.
 */
abstract class ProcessorPresenter {

    private val chain: ProcessorChain by lazy { buildModel() }

    protected abstract fun buildModel(): ProcessorChain

    fun subscribe(listener: Processor.Listener?) {
        chain.setCallback(listener)
    }

    /**
     * Drops the entities and UI models held; threads waiting on a result return.
     */
    fun unsubscribe() {
        chain.reset()
    }

    /**
     * The primary processor's entity.
     */
    fun setPerson(entity: Any?) {
        chain.process(entity)
    }

    /**
     * The entity of the secondary processor registered under this key.
     */
    fun setProfile(processorKey: ProcessorKey, entity: Any?) {
        chain.processWithKey(processorKey, entity)
    }

    fun refresh() {
        chain.reprocess()
    }
}
