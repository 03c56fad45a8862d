package app.imagecache

import android.app.ActivityManager
import android.content.Context
import app.cache.ConversationSource
import app.lifecycle.MemoryCallbacks
import java.util.HashSet

open class PipelineInitializer(
    private val imagePipelineBuilder: oe.a_2<p2.i_2.b_2>,
    private val memoryTrimmableRegistry: TrimMemoryDispatcher,
    private val diskTrimmableRegistry: CallbackRegistry
) : MemoryCallbacks, ConversationSource, AppCallbacks {

    // The pipeline is only looked up once it is first needed.
    private val pipelineLazy: Lazy<p2.h_2> = lazy { K1.c_2.a() }

    /**
     * False by default, so neither the listener nor the y1.a_2 level is set unless a subclass
     * overrides this.
     */
    protected open fun isLoggingEnabled(): Boolean = false

    override fun onAttach2(appContext: Context) {
        val manager = appContext.getSystemService("activity") as ActivityManager
        val mainCacheConfig = s1.c_2.m(appContext).o(diskTrimmableRegistry).n()
        val smallCacheConfig = s1.c_2.m(appContext).o(diskTrimmableRegistry).n()
        val listeners = HashSet<w2.f_2>()
        if (isLoggingEnabled()) {
            listeners.add(w2.f_2())
        }

        // Must run before pipeline is first read, since the lazy value is taken from K1.c_2 once
        // and then kept.
        K1.c_2.c(
            appContext,
            imagePipelineBuilder.get().M(true).P(memoryTrimmableRegistry)
                .L(MemoryCacheSizer(manager)).N(FixedCacheSizer())
                .O(mainCacheConfig).S(smallCacheConfig).R(listeners).K()
        )
        if (isLoggingEnabled()) {
            y1.a_2.n(5)
        }
    }

    override fun onAttach(appContext: Context) {
    }

    override fun clear() {
        this.pipeline.a()
    }

    override fun trimCaches() {
        this.pipeline.c()
    }

    override fun onInit(appContext: Context) {
    }

    override fun onLowMemory() {
        this.trimCaches()
    }

    /**
     * Levels go to the registry the builder got through P, rather than calling trimCaches.
     */
    override fun onTrimMemory(level: Int) {
        memoryTrimmableRegistry.dispatchTrimMemory(level)
    }

    open val pipeline: p2.h_2
        get() = pipelineLazy.value
}
