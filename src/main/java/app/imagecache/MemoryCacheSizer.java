/*
 * Supplies image memory-cache limits derived from the device's memory class.
 */
package app.imagecache;

import android.app.ActivityManager;

import com.facebook.imagepipeline.cache.MemoryCacheParams;

import com.facebook.common.internal.Supplier;

public class MemoryCacheSizer implements Supplier<MemoryCacheParams> {
   private final ActivityManager activityManager;

   public MemoryCacheSizer(ActivityManager activityManager) {
      this.activityManager = activityManager;
   }

   private int calculateCacheSize() {
      // The memory class is in megabytes, and the byte count is capped at 512 MiB. Under 32 MiB
      // gives 4 MiB and under 64 MiB gives 8 MiB; otherwise 30% is used, so a class of 192 gives
      // about 60.4 million bytes.
      int memoryClassBytes = Math.min(this.activityManager.getMemoryClass() * 1024 * 1024, 536870912);
      if (memoryClassBytes < 33554432) {
         return 4194304;
      } else {
         return memoryClassBytes < 67108864 ? 8388608 : (int)((float)memoryClassBytes * 0.3F);
      }
   }

   @Override
   public MemoryCacheParams get() {
      return new MemoryCacheParams(this.calculateCacheSize(), 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
   }
}
