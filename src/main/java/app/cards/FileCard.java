/*
 * Immutable value describing a file card: URL, MIME type, title, size in bytes and an icon value.
 * Equality, hashing and the string form all cover the same five fields in constructor order, so
 * two cards are interchangeable exactly when every field matches.
 */
package app.cards;

import kotlin.jvm.internal.l_2;

public final class FileCard {
   private final long bytes;
   private final int icon;
   private final String mimeType;
   private final String title;
   private final String url;

   public FileCard(String url, String mimeType, String title, long bytes, int icon) {
      l_2.e(mimeType, "mimeType");
      this.url = url;
      this.mimeType = mimeType;
      this.title = title;
      this.bytes = bytes;
      this.icon = icon;
   }

   public final long getBytes() {
      return this.bytes;
   }

   public final int getIcon() {
      return this.icon;
   }

   public final String getMimeType() {
      return this.mimeType;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getUrl() {
      return this.url;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof FileCard)) {
         return false;
      }
      FileCard card = (FileCard)other;
      if (!l_2.a(this.url, card.url)) {
         return false;
      }
      if (!l_2.a(this.mimeType, card.mimeType)) {
         return false;
      }
      if (!l_2.a(this.title, card.title)) {
         return false;
      }
      // bytes and icon are primitives, so they are compared directly instead of through the helper
      // used for the three strings.
      if (this.bytes != card.bytes) {
         return false;
      }
      return this.icon == card.icon;
   }

   @Override
   public int hashCode() {
      // mimeType is hashed without a null check, while url and title count as 0 when null, so only
      // mimeType must be non-null; fields are folded in constructor order with the usual
      // multiplier of 31.
      int result = ((this.url == null ? 0 : this.url.hashCode()) * 31 + this.mimeType.hashCode()) * 31;
      return ((result + (this.title != null ? this.title.hashCode() : 0)) * 31 + Long.hashCode(this.bytes)) * 31 + this.icon;
   }

   @Override
   public String toString() {
      return "FileCard(url=" + this.url + ", mimeType=" + this.mimeType + ", title=" + this.title + ", bytes=" + this.bytes + ", icon=" + this.icon + ")";
   }
}
