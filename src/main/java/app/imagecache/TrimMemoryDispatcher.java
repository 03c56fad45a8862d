/*
 * Routes Android trim-memory levels to registered MemoryTrimmable listeners or, at the highest
 * level, clears Fresco's memory caches directly. Listeners are kept in a copy-on-write list, so
 * they may be registered from any thread while a dispatch walks a snapshot.
 */
package app.imagecache;

import com.facebook.common.memory.MemoryTrimType;

import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrimMemoryDispatcher implements MemoryTrimmableRegistry {
   private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

   private void notifyListeners(MemoryTrimType level) {
      // The iterator covers the list as it stood when the iterator was created. Listeners added or
      // removed during a trim take effect on the next dispatch.
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         ((MemoryTrimmable)iterator.next()).trim(level);
      }

   }

   @Override
   public void registerMemoryTrimmable(MemoryTrimmable listener) {
      this.listeners.add(listener);
   }

   @Override
   public void unregisterMemoryTrimmable(MemoryTrimmable listener) {
      this.listeners.remove(listener);
   }

   public void dispatchTrimMemory(int level) {
      // Thresholds are checked from highest to lowest, so the first match wins. At 80 and above,
      // Fresco is called instead of notifying listeners. Below 10, nothing happens.
      if (level >= 80) {
         wh.a_2.e("onTrimMemory(TRIM_MEMORY_COMPLETE)");
         Fresco.getImagePipeline().clearMemoryCaches();
      } else if (level >= 60) {
         wh.a_2.l("onTrimMemory(TRIM_MEMORY_MODERATE)");
         this.notifyListeners(MemoryTrimType.OnCloseToDalvikHeapLimit);
      } else if (level >= 40) {
         wh.a_2.k("onTrimMemory(TRIM_MEMORY_BACKGROUND)");
         this.notifyListeners(MemoryTrimType.OnCloseToDalvikHeapLimit);
      } else if (level >= 20) {
         wh.a_2.k("onTrimMemory(TRIM_MEMORY_UI_HIDDEN)");
         this.notifyListeners(MemoryTrimType.OnCloseToDalvikHeapLimit);
      } else if (level >= 15) {
         wh.a_2.l("onTrimMemory(TRIM_MEMORY_RUNNING_CRITICAL)");
         this.notifyListeners(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
      } else if (level >= 10) {
         wh.a_2.h("onTrimMemory(TRIM_MEMORY_RUNNING_LOW)");
      }

   }
}
