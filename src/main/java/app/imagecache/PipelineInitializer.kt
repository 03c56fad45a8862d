/*
 * Sets up Fresco's image pipeline when the app attaches and sends clear, low-memory and
 * trim-memory calls to it. onAttach2 builds the config with downsampling, a bitmap memory cache
 * sized from the ActivityManager, a fixed encoded-memory cache, and two disk caches. Both disk
 * caches share one disk trimmable registry. The pipeline is read from Fresco lazily, so clear and
 * trimCaches must only run after onAttach2 has called Fresco.initialize.
 */
package app.imagecache

import android.app.ActivityManager
import android.content.Context
import data.ConversationSource
import app.lifecycle.MemoryCallbacks
import com.facebook.drawee.backends.pipeline.Fresco
import java.util.HashSet

open class PipelineInitializer(
    private val imagePipelineBuilder: oe.a_2<com.facebook.imagepipeline.core.ImagePipelineConfig.Builder>,
    private val memoryTrimmableRegistry: TrimMemoryDispatcher,
    private val diskTrimmableRegistry: CallbackRegistry
) : MemoryCallbacks, ConversationSource, AppCallbacks {

    // The pipeline is only looked up once it is first needed.
    private val pipelineLazy: Lazy<com.facebook.imagepipeline.core.ImagePipeline> = lazy { Fresco.getImagePipeline() }

    /**
     * Subclasses return true to add a RequestLoggingListener and turn on verbose FLog output; with
     * false the listener set passed to the builder stays empty.
     */
    protected open fun isLoggingEnabled(): Boolean = false

    override fun onAttach2(appContext: Context) {
        val manager = appContext.getSystemService("activity") as ActivityManager
        val mainCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(appContext).setDiskTrimmableRegistry(diskTrimmableRegistry).build()
        // Built the same way as the main cache, so a trim through diskTrimmableRegistry reaches
        // both disk caches.
        val smallCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(appContext).setDiskTrimmableRegistry(diskTrimmableRegistry).build()
        val listeners = HashSet<com.facebook.imagepipeline.listener.RequestListener>()
        if (isLoggingEnabled()) {
            listeners.add(com.facebook.imagepipeline.listener.RequestLoggingListener())
        }

        // Must run before pipeline is first read, since the lazy value is taken from Fresco once
        // and then kept.
        Fresco.initialize(
            appContext,
            imagePipelineBuilder.get().setDownsampleEnabled(true).setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setBitmapMemoryCacheParamsSupplier(MemoryCacheSizer(manager)).setEncodedMemoryCacheParamsSupplier(FixedCacheSizer())
                .setMainDiskCacheConfig(mainCacheConfig).setSmallImageDiskCacheConfig(smallCacheConfig).setRequestListeners(listeners).build()
        )
        if (isLoggingEnabled()) {
            com.facebook.common.logging.FLog.setMinimumLoggingLevel(com.facebook.common.logging.FLog.VERBOSE)
        }
    }

    override fun onAttach(appContext: Context) {
    }

    /**
     * Drops both memory and disk caches, while trimCaches only empties memory.
     */
    override fun clear() {
        this.pipeline.clearCaches()
    }

    override fun trimCaches() {
        this.pipeline.clearMemoryCaches()
    }

    override fun onInit(appContext: Context) {
    }

    /**
     * Clears all memory caches at once, with no trim level involved.
     */
    override fun onLowMemory() {
        this.trimCaches()
    }

    /**
     * Levels go to the registry the builder got through setMemoryTrimmableRegistry, rather than calling trimCaches.
     */
    override fun onTrimMemory(level: Int) {
        memoryTrimmableRegistry.dispatchTrimMemory(level)
    }

    open val pipeline: com.facebook.imagepipeline.core.ImagePipeline
        get() = pipelineLazy.value
}
