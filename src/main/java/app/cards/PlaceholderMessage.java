package app.cards;

import android.content.res.Resources;

import com.zalvalin.chat.entity.message.Message;

public final class PlaceholderMessage extends ChatMessageItem {
   private static final Message ONE_ID_MESSAGE;
   private static final Message ZERO_ID_MESSAGE = new Message();

   static {
      ZERO_ID_MESSAGE.id = 0L;
      ONE_ID_MESSAGE = new Message();
      ONE_ID_MESSAGE.id = 1L;
   }

   /**
    * All placeholders share two static Message objects, so changing one's message changes it for
    * every placeholder with that id.
    */
   public PlaceholderMessage(Resources resources, boolean useZeroId) {
      Message message;
      if (useZeroId) {
         message = ZERO_ID_MESSAGE;
      } else {
         message = ONE_ID_MESSAGE;
      }

      super(resources, message, false, false);
   }
}
