/*
 * Chat item for rich messages. At construction it turns the message's third-party card into at
 * most one of a photo, link, video or raw rich card, then lets a file attachment replace the photo
 * or video or add a file card. It rebuilds its reaction list from the message's reaction counts
 * and a lookup map, and reports a message id that differs from the base item's.
 */
package app.cards;

import android.content.res.Resources;

import com.zalvalin.chat.entity.message.Attachment;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.message.ThirdPartyCard;
import com.zalvalin.chat.entity.reaction.Reaction;
import com.zalvalin.chat.entity.reaction.ReactionCount;

import kotlin.jvm.internal.l_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RichMessage extends ChatMessageItem {
   private final boolean showSenderNames;
   public final LinkCard linkCard;
   public final PhotoCard mediaCard;
   /**
    * Rebuilt by applyReactions; getReactions returns this live list, not a copy.
    */
   private final List reactions = new ArrayList();
   public final ThirdPartyCard thirdPartyCard;
   public final VideoCard videoCard;
   public final long userReactionId;
   public final FileCard fileCard;

   public RichMessage(Resources resources, Message message, boolean isCurrentUser, boolean showSenderNames, boolean showTimestamps) {
      super(resources, message, isCurrentUser, showTimestamps);
      l_2.e(resources, "resources");
      this.showSenderNames = showSenderNames;
      Message current = this.message;
      l_2.d(current, "message");
      // Copied once here, so later changes to the message's reaction id are not reflected.
      this.userReactionId = current.userReactionId;
      ThirdPartyCard card = current.getThirdPartyCard();
      FileCard file = null;
      LinkCard link;
      PhotoCard photo;
      VideoCard video;
      // A null or empty card yields no card at all.
      if (card != null && !card.isEmpty()) {
         // GIFs become photo cards, the same as photos in the last branch.
         if (card.isGif()) {
            photo = new PhotoCard(card.getUrl(), card.getThumbnailUrl(), card.getTitle());
            link = null;
            card = null;
            video = null;
         } else if (card.isLink()) {
            link = this.createLinkCard(card);
            card = null;
            video = null;
            photo = null;
         } else if (card.isVideo()) {
            // The video card's type is always "video" for third-party videos.
            video = new VideoCard(card.getUrl(), card.getTitle(), card.getDescription(), card.getThumbnailUrl(), "video", card.getHtml());
            link = null;
            card = null;
            photo = null;
         } else if (!card.isPhoto()) {
            // only rich cards keep the raw third-party card
            if (card.isRich()) {
               link = null;
               video = null;
            } else {
               link = null;
               card = null;
               video = null;
            }
            photo = null;
         } else {
            photo = new PhotoCard(card.getUrl(), card.getThumbnailUrl(), card.getTitle());
            link = null;
            card = null;
            video = null;
         }
      } else {
         link = null;
         card = null;
         video = null;
         photo = null;
      }

      // The attachment is checked after the card, so an image attachment overwrites a GIF or photo
      // card and a video attachment overwrites a video card, while a link or rich card is kept
      // alongside it.
      if (Message.hasAttachment(current)) {
         Attachment attachment = current.file;
         l_2.b(attachment);
         if (attachment.isImage()) {
            photo = PhotoCard.Companion.fromAttachment(attachment);
         } else if (attachment.isVideo()) {
            video = VideoCard.Companion.fromAttachment(attachment);
         } else {
            // Any attachment that is neither an image nor a video becomes a file card.
            file = this.createFileCard(attachment);
         }
      }

      this.linkCard = link;
      this.videoCard = video;
      this.mediaCard = photo;
      this.thirdPartyCard = card;
      this.fileCard = file;
   }

   private final FileCard createFileCard(Attachment attachment) {
      String url = attachment.getUrl();
      String contentType = attachment.getContentType();
      l_2.d(contentType, "getContentType(...)");
      // Every file card gets the same fixed icon value; the content type must be non-null because
      // FileCard hashes it without a check.
      return new FileCard(url, contentType, attachment.getName(), attachment.getBytes(), 2131230993);
   }

   private final LinkCard createLinkCard(ThirdPartyCard card) {
      return new LinkCard(card.getUrl(), card.getThumbnailUrl(), card.getTitle(), card.getDescription());
   }

   public final boolean getShowSenderNames() {
      return this.showSenderNames;
   }

   public final String getCaption() {
      // Prefers the media card's title, falls back to its URL, and returns null when there is no
      // media card.
      PhotoCard photo = this.mediaCard;
      if (photo != null) {
         String title = photo.getTitle();
         if (title != null) {
            return title;
         }
      }

      photo = this.mediaCard;
      String caption;
      if (photo != null) {
         caption = photo.getUrl();
      } else {
         caption = null;
      }

      return caption;
   }

   public final List getReactions() {
      return this.reactions;
   }

   public final boolean hasCards() {
      boolean hasCards;
      // Only mediaCard, thirdPartyCard and videoCard are checked here.
      if (this.mediaCard == null && this.thirdPartyCard == null && this.videoCard == null) {
         hasCards = false;
      } else {
         hasCards = true;
      }

      return hasCards;
   }

   public final void applyReactions(Map availableReactions) {
      l_2.e(availableReactions, "availableReactions");
      // Cleared first so repeated calls do not duplicate entries; counts whose reaction id is not
      // in availableReactions are skipped, and the order follows the message's counts.
      this.reactions.clear();
      List reactionCounts = this.message.reactionCounts;
      // The list stays empty when the message has no counts or the item hides reactions.
      if (reactionCounts != null && this.canShowReactions()) {
         Iterator iterator = reactionCounts.iterator();

         while(iterator.hasNext()) {
            ReactionCount reactionCount = (ReactionCount)iterator.next();
            Reaction reaction = (Reaction)availableReactions.get(reactionCount.getReactionId());
            if (reaction != null) {
               List reactions = this.reactions;
               long id = reaction.getId();
               String unicode = reaction.getUnicode();
               l_2.d(unicode, "getUnicode(...)");
               reactions.add(new ReactionUiModel(id, unicode, reactionCount.getCount()));
            }
         }
      }

   }

   /**
    * Inverse of hidesReactions from the base item; subclasses can override it to change whether
    * applyReactions fills the list.
    */
   public boolean canShowReactions() {
      boolean canShow;
      if (!this.hidesReactions()) {
         canShow = true;
      } else {
         canShow = false;
      }

      return canShow;
   }

   @Override
   public long getMessageId() {
      long messageId;
      // A temporary message maps to its own id minus one, so id 7 gives 6; Long.MIN_VALUE instead
      // becomes MIN_VALUE + 1, because subtracting would wrap to Long.MAX_VALUE. Any other message
      // returns the negated base id, so 42 becomes -42.
      if (this.message.isTemporary()) {
         messageId = this.message.id;
         if (messageId == Long.MIN_VALUE) {
            messageId = 1L + messageId;
         } else {
            messageId -= 1L;
         }
      } else {
         messageId = -super.getMessageId();
      }

      return messageId;
   }
}
