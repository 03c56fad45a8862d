package chat;

import app.handles.HandleHolder;
import model.UserProfile;
import app.observable.Changeable;
import app.person.util.PersonNames;

public interface ChatUser extends Changeable, UserProfile.Details, HandleHolder {
  CharSequence getDisplayName();

  String getFirstName();

  String getLastName();

  String getTitle();

  /**
   * The row name is the display name.
   */
  @Override
  default CharSequence getName() {
    return getDisplayName();
  }

  /**
   * The avatar URL travels in the title slot (PersonConverter passes the avatar there).
   */
  @Override
  default String getImageUrl() {
    return getTitle();
  }

  abstract class ChatUserHelper {
    /**
     * Joins first and last name; ChatUserModel uses this as its display name.
     */
    public static CharSequence buildFullName(ChatUser profile) {
      return PersonNames.joinNames(profile.getFirstName(), profile.getLastName());
    }
  }
}
