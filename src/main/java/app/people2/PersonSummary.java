/*
 * Read-only chat user built from a person: its id goes to ObservableItem and its names, avatar and
 * handle are kept as strings. It answers the ChatUser queries, and isSameAs decides whether two
 * summaries show the same content.
 */
package app.people2;

import androidx.annotation.NonNull;

import app.observable.ObservableItem;

import chat.ChatUser;

import kotlin.jvm.internal.Intrinsics;

public final class PersonSummary extends ObservableItem implements ChatUser {
   @NonNull
   private final String firstName;
   @NonNull
   private final String lastName;
   /**
    * The only field without the NonNull mark. The marked fields are not null-checked at runtime in
    * this constructor.
    */
   private final String avatar;
   @NonNull
   private final String handle;

   public PersonSummary(
      long id,
      @NonNull String firstName,
      @NonNull String lastName,
      String avatar,
      @NonNull String handle
   ) {
      super(id);
      this.firstName = firstName;
      this.lastName = lastName;
      this.avatar = avatar;
      this.handle = handle;
   }

   @Override
   public CharSequence getDisplayName() {
      // Passes this object to ChatUserHelper.buildFullName instead of joining the names here.
      return ChatUser.ChatUserHelper.buildFullName(this);
   }

   @NonNull
   @Override
   public String getFirstName() {
      return this.firstName;
   }

   @NonNull
   @Override
   public String getLastName() {
      return this.lastName;
   }

   @Override
   public String getTitle() {
      // Returns the avatar string. isSameAs compares avatars through this getter.
      return this.avatar;
   }

   @NonNull
   @Override
   public String getHandle() {
      return this.handle;
   }

   @Override
   public boolean isSameAs(@NonNull Object other) {
      if (!(other instanceof PersonSummary)) {
         return false;
      } else {
         PersonSummary otherPerson = (PersonSummary)other;
         return Intrinsics.areEqual(this.getFirstName(), ((PersonSummary)other).getFirstName())
            && Intrinsics.areEqual(this.getLastName(), otherPerson.getLastName())
            && Intrinsics.areEqual(this.getTitle(), otherPerson.getTitle())
            && Intrinsics.areEqual(this.handle, otherPerson.handle);
      }
   }

   // The row details a summary does not carry (people lists' model.PersonItem): none.
   @Override
   public String getJobTitle() {
      return null;
   }

   @Override
   public String getOnlineStatus() {
      return null;
   }

   @Override
   public model.PersonItem.StatusInfo getStatusInfo() {
      return null;
   }

   @Override
   public boolean isDndEnabled() {
      return false;
   }

   @Override
   public boolean isOwner() {
      return false;
   }

   @Override
   public boolean isRemovable() {
      return false;
   }

   @Override
   public boolean isSelf() {
      return false;
   }

   @Override
   public boolean isAdminOfOthers() {
      return false;
   }
}
