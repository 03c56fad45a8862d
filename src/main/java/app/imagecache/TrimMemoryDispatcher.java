package app.imagecache;

import A1.b_2;

import A1.c_2;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Maps raw trim levels onto the two notification kinds sent to registered listeners.
 */
public class TrimMemoryDispatcher implements A1.d_2 {
   private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

   private void notifyListeners(b_2 level) {
      // Iterates a snapshot, so listeners added during dispatch miss this event.
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         ((c_2)iterator.next()).d(level);
      }

   }

   @Override
   public void a(c_2 listener) {
      this.listeners.add(listener);
   }

   public void dispatchTrimMemory(int level) {
      // Thresholds are checked from highest to lowest, so the first match wins. At 80 and above,
      // K1.c_2 is called instead of notifying listeners. Below 10, nothing happens.
      if (level >= 80) {
         wh.a_2.e("onTrimMemory(TRIM_MEMORY_COMPLETE)");
         K1.c_2.a().c();
      } else if (level >= 60) {
         wh.a_2.l("onTrimMemory(TRIM_MEMORY_MODERATE)");
         this.notifyListeners(b_2.OnCloseToDalvikHeapLimit);
      } else if (level >= 40) {
         wh.a_2.k("onTrimMemory(TRIM_MEMORY_BACKGROUND)");
         this.notifyListeners(b_2.OnCloseToDalvikHeapLimit);
      } else if (level >= 20) {
         wh.a_2.k("onTrimMemory(TRIM_MEMORY_UI_HIDDEN)");
         this.notifyListeners(b_2.OnCloseToDalvikHeapLimit);
      } else if (level >= 15) {
         wh.a_2.l("onTrimMemory(TRIM_MEMORY_RUNNING_CRITICAL)");
         this.notifyListeners(b_2.OnSystemLowMemoryWhileAppInForeground);
      } else if (level >= 10) {
         wh.a_2.h("onTrimMemory(TRIM_MEMORY_RUNNING_LOW)");
      }

   }
}
