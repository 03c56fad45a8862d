/*
 * Immutable value that pairs an online status string with a do-not-disturb flag. Both fields take
 * part in equals and hashCode, so two models with the same status and flag compare equal.
 */
package app.starred;

import kotlin.jvm.internal.Intrinsics;

public final class OnlineStatusUiModel {
  private final String onlineStatus;
  private final boolean dndEnabled;

  public OnlineStatusUiModel(String onlineStatus, boolean dndEnabled) {
    // The status must be non-null, because hashCode calls onlineStatus.hashCode() without a null
    // check.
    Intrinsics.checkNotNullParameter(onlineStatus, "onlineStatus");
    this.onlineStatus = onlineStatus;
    this.dndEnabled = dndEnabled;
  }

  public final boolean isDndEnabled() {
    return this.dndEnabled;
  }

  public final String getOnlineStatus() {
    return this.onlineStatus;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof OnlineStatusUiModel)) return false;
    OnlineStatusUiModel that = (OnlineStatusUiModel) other;
    if (!Intrinsics.areEqual(this.onlineStatus, that.onlineStatus)) return false;
    if (this.dndEnabled != that.dndEnabled) return false;
    return true;
  }

  public int hashCode() {
    int result = this.onlineStatus.hashCode();
    // Combines the status hash with the flag hash using multiplier 31, covering exactly the two
    // fields that equals compares.
    result = result * 31 + Boolean.hashCode(this.dndEnabled);
    return result;
  }

  public String toString() {
    return "OnlineStatusUiModel(onlineStatus=" + this.onlineStatus + ", dndEnabled=" + this.dndEnabled + ")";
  }
}
