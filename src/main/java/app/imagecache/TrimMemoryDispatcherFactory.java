/*
 * Hands out one shared factory, but get and create build a new TrimMemoryDispatcher on every call.
 * Listeners registered on one dispatcher are not seen by another.
 */
package app.imagecache;

import pe.c_2;

public final class TrimMemoryDispatcherFactory implements c_2 {
   public static TrimMemoryDispatcherFactory getInstance() {
      return TrimMemoryDispatcherFactory.InstanceHolder.INSTANCE;
   }

   public static TrimMemoryDispatcher create() {
      return new TrimMemoryDispatcher();
   }

   @Override
   public TrimMemoryDispatcher get() {
      return create();
   }

   private abstract static class InstanceHolder {
      static final TrimMemoryDispatcherFactory INSTANCE = new TrimMemoryDispatcherFactory();
   }
}
