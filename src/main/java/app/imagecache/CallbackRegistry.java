package app.imagecache;

import java.util.concurrent.CopyOnWriteArrayList;

import u1.b_2;

/**
 * Listeners are only ever added here. The copy-on-write list lets readers iterate while adds
 * happen.
 */
public class CallbackRegistry implements b_2, u1.a_2 {
   private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

   @Override
   public void c(u1.a_2 listener) {
      this.listeners.add(listener);
   }
}
