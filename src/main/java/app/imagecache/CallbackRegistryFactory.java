/*
 * InstanceHolder lazily creates one shared factory, but get and create build a new
 * CallbackRegistry on every call.
 */
package app.imagecache;

import pe.c_2;

public final class CallbackRegistryFactory implements c_2 {
   public static CallbackRegistryFactory getInstance() {
      return CallbackRegistryFactory.InstanceHolder.INSTANCE;
   }

   public static CallbackRegistry create() {
      return new CallbackRegistry();
   }

   @Override
   public CallbackRegistry get() {
      return create();
   }

   private abstract static class InstanceHolder {
      static final CallbackRegistryFactory INSTANCE = new CallbackRegistryFactory();
   }
}
