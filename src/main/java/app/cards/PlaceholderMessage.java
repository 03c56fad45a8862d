/*
 * Placeholder chat item backed by one of two shared Message objects with ids 0 and 1, chosen by
 * useZeroId.
 */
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

   public PlaceholderMessage(Resources resources, boolean useZeroId) {
      // Every placeholder reuses these static messages and is built as not the current user's and
      // without timestamps.
      super(resources, useZeroId ? ZERO_ID_MESSAGE : ONE_ID_MESSAGE, false, false);
   }
}
