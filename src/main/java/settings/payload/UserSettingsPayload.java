/*
 * Value holder for a nullable `Boolean` starred flag. Its equality, hash and string form all
 * depend only on that flag.
 */
package settings.payload;

import app.paging2.AccountMarker;
import app.text.util.BaseSettingsPayload;

import kotlin.jvm.internal.Intrinsics;

/**
 * Payload carrying the user's starred setting.
 */
public final class UserSettingsPayload extends BaseSettingsPayload implements AccountMarker {
  private final Boolean isStarred;

  public UserSettingsPayload(final Boolean isStarred) {
    this.isStarred = isStarred;
  }

  public Boolean getStarred() {
    return isStarred;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof UserSettingsPayload)) return false;

    UserSettingsPayload that = (UserSettingsPayload) o;

    // `Intrinsics.areEqual` treats two null flags as equal, so two payloads with unset flags
    // compare equal.
    if (!Intrinsics.areEqual(isStarred, that.isStarred)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // A null flag hashes to 0, which keeps `hashCode` consistent with the null-tolerant `equals`.
    return isStarred == null ? 0 : isStarred.hashCode();
  }

  @Override
  public String toString() {
    return "UserSettingsPayload(isStarred=" + isStarred + ")";
  }
}
