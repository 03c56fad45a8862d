/*
 * Provider for ConversationApiDelegate: get() and createDelegate() build a new delegate on each
 * call, while the factory itself is a lazily created singleton.
 */
package app.chat.api2;

import inject.Provider;

public final class ConversationApiDelegateFactory implements Provider {
   public static ConversationApiDelegateFactory getInstance() {
      return ConversationApiDelegateFactory.InstanceHolder.INSTANCE;
   }

   public static ConversationApiDelegate createDelegate() {
      return new ConversationApiDelegate();
   }

   @Override
   public ConversationApiDelegate get() {
      return createDelegate();
   }

   private abstract static class InstanceHolder {
      /**
       * The JVM initialises this nested class, and so creates the instance, on the first
       * getInstance() call.
       */
      static final ConversationApiDelegateFactory INSTANCE = new ConversationApiDelegateFactory();
   }
}
