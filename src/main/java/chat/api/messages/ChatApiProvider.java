/*
 * Provides ChatApiDelegate objects: get() builds a new delegate on every call, while getInstance()
 * returns one shared provider that is created when the Holder class is first loaded.
 */
package chat.api.messages;

import pe.c_2;

public final class ChatApiProvider implements c_2 {
   public static ChatApiDelegate createDelegate() {
      return new ChatApiDelegate();
   }

   public static ChatApiProvider getInstance() {
      return Holder.INSTANCE;
   }

   @Override
   public ChatApiDelegate get() {
      return createDelegate();
   }

   private abstract static class Holder {
      static final ChatApiProvider INSTANCE = new ChatApiProvider();
   }
}
