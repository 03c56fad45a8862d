package com.zalvalin.data.repository.request

/**
 * Defines how a data request should be fulfilled, described by its [CacheMode].
 *
 * @see CacheMode
 */
data class DataStrategy(val mode: CacheMode = CacheMode.CACHE_IF_VALID) {

    /**
     * Defines the caching mechanism to be used to fulfill a certain retrieve operation.
     */
    enum class CacheMode {
        /**
         * It attempts to fulfill a request from the cache if the cached entry is still valid,
         * otherwise delegates the operation to the network provider.
         */
        CACHE_IF_VALID,

        /**
         * Always, attempts to fulfill the request from the cache regardless of its validity state,
         * possibly following up with a network request.
         */
        CACHE_FIRST,

        /**
         * Forcefully serves request from the cache ignoring all the fallback mechanisms, even if the
         * cached entry is not valid.
         */
        CACHE_ONLY,

        /**
         * Opt out of the cache and fulfill the request via a provider - network
         */
        NO_CACHE,
        /**
         * Attempt to fulfill the request via a provider, and if it fails, fallback to the local cache.
         */
        CACHE_IF_FAILED
    }

    companion object {
        /**
         * All presets share CACHE_IF_VALID as the default mode, so DEFAULT equals cacheIfValid
         * under data class equality.
         */
        @JvmField
        val DEFAULT = DataStrategy()
        /**
         * noCache and cacheFirst lock in RequestDeduplicator. cacheIfValid and cacheOnly do not.
         */
        @JvmField
        val noCache = DataStrategy(CacheMode.NO_CACHE)
        @JvmField
        val cacheFirst = DataStrategy(CacheMode.CACHE_FIRST)
        @JvmField
        val cacheIfValid = DataStrategy(CacheMode.CACHE_IF_VALID)
        @JvmField
        val cacheOnly = DataStrategy(CacheMode.CACHE_ONLY)

        /**
         * The name Java callers use for [noCache].
         */
        @JvmField
        val NO_CACHE = noCache
    }
}
