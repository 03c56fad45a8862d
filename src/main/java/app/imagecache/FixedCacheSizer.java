/*
 * Gives Fresco's memory cache fixed limits. The cache and eviction queue are each capped at 4 MiB,
 * with no entry-count limits, and the largest entry is 512 KiB (one eighth).
 */
package app.imagecache;

import com.facebook.imagepipeline.cache.MemoryCacheParams;

import com.facebook.common.internal.Supplier;

public class FixedCacheSizer implements Supplier<MemoryCacheParams> {
   private static final int MAX_CACHE_SIZE = 4194304;

   @Override
   public MemoryCacheParams get() {
      return new MemoryCacheParams(MAX_CACHE_SIZE, Integer.MAX_VALUE, MAX_CACHE_SIZE, Integer.MAX_VALUE, MAX_CACHE_SIZE / 8);
   }
}
