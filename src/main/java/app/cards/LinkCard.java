/*
 * Holds a link preview's URL, thumbnail URL, title and description, and parses the URL into an
 * android Uri once at construction. Only the description, the title and the parsed uri are
 * exposed. Equality and hashing use the four strings and leave out uri, which stays consistent
 * because uri is derived from url alone.
 */
package app.cards;

import Re.n_2;
import Re.o_2;

import android.net.Uri;

import kotlin.jvm.internal.l_2;

public final class LinkCard {
   private final String description;
   private final String thumbnailUrl;
   private final String title;
   private final String url;
   private final Uri uri;

   public LinkCard(String url, String thumbnailUrl, String title, String description) {
      this.url = url;
      this.thumbnailUrl = thumbnailUrl;
      this.title = title;
      this.description = description;
      Object result;
      // Any Throwable from Uri.parse is caught and wrapped instead of escaping the constructor, so
      // a url that makes parsing throw still produces a card.
      try {
         n_2.a_2 companion = n_2.q;
         result = n_2.b(Uri.parse(url));
      } catch (Throwable error) {
         n_2.a_2 companion = n_2.q;
         result = n_2.b(o_2.a(error));
      }

      // The stored uri is null when n_2.f reports the wrapped result; otherwise it is the parsed
      // Uri.
      this.uri = (Uri)(n_2.f(result) ? null : result);
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getTitle() {
      return this.title;
   }

   public final Uri getUri() {
      return this.uri;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof LinkCard)) {
         return false;
      }
      LinkCard card = (LinkCard)other;
      if (!l_2.a(this.url, card.url)) {
         return false;
      }
      if (!l_2.a(this.thumbnailUrl, card.thumbnailUrl)) {
         return false;
      }
      if (!l_2.a(this.title, card.title)) {
         return false;
      }
      if (!l_2.a(this.description, card.description)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      int result = (this.url == null ? 0 : this.url.hashCode()) * 31;
      result = (result + (this.thumbnailUrl == null ? 0 : this.thumbnailUrl.hashCode())) * 31;
      result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
      return result + (this.description != null ? this.description.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "LinkCard(url=" + this.url + ", thumbnailUrl=" + this.thumbnailUrl + ", title=" + this.title + ", description=" + this.description + ")";
   }
}
