/*
 * Adds low-memory and level-based trim callbacks to InitListener.
 */
package app.lifecycle;

import app.startup.InitListener;

public interface MemoryCallbacks extends InitListener {
   void onLowMemory();

   void onTrimMemory(int level);
}
