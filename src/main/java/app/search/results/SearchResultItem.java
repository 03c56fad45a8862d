/*
 * Adapts a SearchResultMessage into a RichMessage for a search results row. The constructor
 * precomputes the conversation title line, author name and avatar from the message's search author
 * info, and the overrides turn off author checks, reactions, deletion and highlighting. Creation
 * times are printed with a per-thread date format instead of the resources.
 */
package app.search.results;

import android.content.res.Resources;

import com.zalvalin.chat.entity.message.AuthorInfo;
import com.zalvalin.chat.entity.message.SearchResultMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import app.cards.RichMessage;

public class SearchResultItem extends RichMessage {
   /**
    * SimpleDateFormat is not thread-safe, so each thread gets its own, built with the default
    * locale at that thread's first use.
    */
   private static final ThreadLocal DATE_FORMAT = new ThreadLocal() {
      @Override
      protected SimpleDateFormat initialValue() {
         return new SimpleDateFormat("MMM dd yyyy, HH:mm", Locale.getDefault());
      }
   };
   private final String conversationTitle;
   private final String authorName;
   private final String authorAvatar;
   private final SimpleDateFormat dateFormat;

   public SearchResultItem(Resources resources, SearchResultMessage message, boolean showDates, boolean disableReactions) {
      super(resources, message, showDates, false, disableReactions);
      AuthorInfo info = message.getSearchAuthorInfo();
      // The conversation's display title is inserted into a localized format string.
      this.conversationTitle = resources.getString(2131951975, message.getConversation().getTitleToDisplay());
      this.authorName = info.getFullName();
      this.authorAvatar = message.getSearchAuthorInfo().getAvatar();
      SimpleDateFormat format = (SimpleDateFormat)DATE_FORMAT.get();
      Objects.requireNonNull(format);
      // The item keeps the format of the thread that constructed it; formatCreatedAt uses that
      // instance whichever thread calls it.
      this.dateFormat = format;
   }

   public String getConversationTitle() {
      return this.conversationTitle;
   }

   @Override
   public String getAvatar() {
      return this.authorAvatar;
   }

   @Override
   public boolean hasValidAuthor() {
      return false;
   }

   public boolean canReact() {
      return false;
   }

   public boolean canDelete() {
      return false;
   }

   @Override
   public String getAuthorName() {
      return this.authorName;
   }

   @Override
   public boolean isHighlighted() {
      return false;
   }

   @Override
   public String formatCreatedAt(Resources resources) {
      // The resources argument is ignored; the pattern gives month abbreviation, day, year and
      // 24-hour time.
      return this.dateFormat.format(this.getCreatedAt());
   }
}
