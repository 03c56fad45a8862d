/*
 * Immutable description of a message author: numeric id, a current-user flag exposed as
 * isCurrentUserAuthor, avatar, handle, first name and full name. Equality and hashing cover all
 * six fields, so two authors with the same id but a different flag, avatar or name are not equal
 * and hash apart.
 */
package app.cards;

import kotlin.jvm.internal.l_2;

public final class MessageAuthor {
   private final String avatar;
   private final String firstName;
   private final String fullName;
   private final String handle;
   private final long id;
   private final boolean isCurrentUser;

   public MessageAuthor(long id, boolean isCurrentUser, String avatar, String handle, String firstName, String fullName) {
      l_2.e(handle, "handle");
      l_2.e(fullName, "fullName");
      this.id = id;
      this.isCurrentUser = isCurrentUser;
      this.avatar = avatar;
      this.handle = handle;
      this.firstName = firstName;
      this.fullName = fullName;
   }

   public final String getAvatar() {
      return this.avatar;
   }

   public final String getFirstName() {
      return this.firstName;
   }

   public final String getFullName() {
      return this.fullName;
   }

   public final String getHandle() {
      return this.handle;
   }

   public final long getId() {
      return this.id;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof MessageAuthor)) {
         return false;
      }
      MessageAuthor author = (MessageAuthor)other;
      if (this.id != author.id) {
         return false;
      }
      if (this.isCurrentUser != author.isCurrentUser) {
         return false;
      }
      if (!l_2.a(this.avatar, author.avatar)) {
         return false;
      }
      if (!l_2.a(this.handle, author.handle)) {
         return false;
      }
      if (!l_2.a(this.firstName, author.firstName)) {
         return false;
      }
      if (!l_2.a(this.fullName, author.fullName)) {
         return false;
      }
      return true;
   }

   /**
    * The flag's getter; because equals and hashCode include it, the flag is part of an author's
    * identity in sets and maps.
    */
   public final boolean isCurrentUserAuthor() {
      return this.isCurrentUser;
   }

   @Override
   public int hashCode() {
      int result = (Long.hashCode(this.id) * 31 + Boolean.hashCode(this.isCurrentUser)) * 31;
      result = ((result + (this.avatar == null ? 0 : this.avatar.hashCode())) * 31 + this.handle.hashCode()) * 31;
      // handle and fullName are hashed without null checks, so they must be non-null; avatar and
      // firstName may be null and then contribute 0.
      return (result + (this.firstName != null ? this.firstName.hashCode() : 0)) * 31 + this.fullName.hashCode();
   }

   @Override
   public String toString() {
      return "MessageAuthor(id=" + this.id + ", isCurrentUser=" + this.isCurrentUser + ", avatar=" + this.avatar + ", handle=" + this.handle + ", firstName=" + this.firstName + ", fullName=" + this.fullName + ")";
   }
}
