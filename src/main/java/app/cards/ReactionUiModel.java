/*
 * Immutable view model for one reaction: its id, unicode text and count, plus a flag computed once
 * from the count. equals compares all three fields, while hasSameContent ignores the id.
 */
package app.cards;

import app.observable.ObservableItem;
import kotlin.jvm.internal.l_2;

public final class ReactionUiModel extends ObservableItem {
   private final int count;
   private final boolean hasReactions;
   private final long reactionId;
   private final String unicode;

   public ReactionUiModel(long reactionId, String unicode, int count) {
      // The same id is also handed to ObservableItem.
      super(reactionId);
      l_2.e(unicode, "unicode");
      this.reactionId = reactionId;
      this.unicode = unicode;
      this.count = count;
      boolean nonZero;
      // Both zero and negative counts make the flag false.
      if (count > 0) {
         nonZero = true;
      } else {
         nonZero = false;
      }

      this.hasReactions = nonZero;
   }

   public final int getCount() {
      return this.count;
   }

   @Override
   public long getId() {
      return this.reactionId;
   }

   public final String getUnicode() {
      return this.unicode;
   }

   public final boolean isNonZero() {
      return this.hasReactions;
   }

   /**
    * Compares against getId(), which returns reactionId.
    */
   public final boolean matchesId(long id) {
      boolean matches;
      if (id == this.getId()) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ReactionUiModel)) {
         return false;
      }
      ReactionUiModel reaction = (ReactionUiModel)other;
      if (this.reactionId != reaction.reactionId) {
         return false;
      }
      if (!l_2.a(this.unicode, reaction.unicode)) {
         return false;
      }
      return this.count == reaction.count;
   }

   @Override
   public int hashCode() {
      // unicode is hashed without a null check, so it must not be null.
      return (Long.hashCode(this.reactionId) * 31 + this.unicode.hashCode()) * 31 + this.count;
   }

   /**
    * Unlike equals, the id is ignored: two reactions with the same unicode and count match even
    * when their ids differ.
    */
   public boolean hasSameContent(Object other) {
      l_2.e(other, "other");
      if (!(other instanceof ReactionUiModel)) {
         return false;
      }
      ReactionUiModel reaction = (ReactionUiModel)other;
      return l_2.a(this.unicode, reaction.unicode) && this.count == reaction.count;
   }

   @Override
   public String toString() {
      return "ReactionUiModel(id=" + this.reactionId + ", unicode=" + this.unicode + ", count=" + this.count + ")";
   }
}
