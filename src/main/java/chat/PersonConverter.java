/*
 * Maps a Person entity to a ChatUserModel. The row is flagged as self, or as admin-of-others, by
 * comparing the person's id with the current user id. That id starts at -1 until setCurrentUserId
 * runs and is volatile, so later conversions on any thread see the update. A null job title
 * becomes an empty string, and the avatar goes into the title slot.
 */
package chat;

import app.converter.EntityConverter;
import app.paging2.AccountMarker;
import app.status.StatusUiModel;
import app.status.StatusUiModelMapper;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.entity.status.Status;

public final class PersonConverter implements EntityConverter {
  private volatile long currentUserId;
  private final StatusUiModelMapper statusConverter;

  private StatusUiModel convertStatus(Person person) {
    Status customStatus = person.getCustomStatus();
    if (customStatus != null) {
      return statusConverter.toUiModel(customStatus);
    }
    return null;
  }

  private final boolean matchesUserId(Person person, long userId) {
    return person.getId() == userId;
  }

  private final boolean isAdminOfOthers(Person person, long userId) {
    boolean admin = person.isAdmin();
    boolean matches = matchesUserId(person, userId);
    // With current user 7, an admin whose id is 7 gives false and an admin whose id is 9 gives
    // true.
    return admin && !matches;
  }

  private final boolean isCurrentUser(Person person, long userId) {
    return matchesUserId(person, userId);
  }

  public final void setCurrentUserId(long userId) {
    this.currentUserId = userId;
  }

  public ChatUserModel convert(Person entity) {
    long id = entity.getId();
    String firstName = entity.getFirstName();
    String lastName = entity.getLastName();
    String handle = entity.getHandle();
    String jobTitle = entity.getTitle();
    if (jobTitle == null) {
      jobTitle = "";
    }

    String avatar = entity.getAvatar();
    return new ChatUserModel(id,
      firstName,
      lastName,
      handle,
      jobTitle,
      avatar,
      entity.getOnlineStatus(),
      entity.isDndEnabled(),
      this.convertStatus(entity),
      this.isCurrentUser(entity, this.currentUserId),
      this.isAdminOfOthers(entity, this.currentUserId));
  }

  @Override
  public Object convert(AccountMarker marker) {
    // Casts the marker, so anything other than a Person fails with ClassCastException.
    return this.convert((Person)marker);
  }

  public PersonConverter(StatusUiModelMapper statusUiModelConverter) {
    super();
    this.statusConverter = statusUiModelConverter;
    this.currentUserId = -1L;
  }
}
