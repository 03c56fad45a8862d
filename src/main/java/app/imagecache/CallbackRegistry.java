/*
 * Collects DiskTrimmable listeners in a copy-on-write list. Registering one twice keeps two
 * entries, and unregistering removes only the first match.
 */
package app.imagecache;

import java.util.concurrent.CopyOnWriteArrayList;

import com.facebook.common.disk.DiskTrimmable;
import com.facebook.common.disk.DiskTrimmableRegistry;

public class CallbackRegistry implements DiskTrimmableRegistry {
   private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

   @Override
   public void registerDiskTrimmable(DiskTrimmable listener) {
      this.listeners.add(listener);
   }

   @Override
   public void unregisterDiskTrimmable(DiskTrimmable listener) {
      this.listeners.remove(listener);
   }
}
