/*
 * Immutable Parcelable holding a single conversation id, so that id can be passed between Android
 * components. writeToParcel writes only the long, and the nested creator reads one long back, so
 * the two must stay in step. Equality and hashing depend on the id alone, so two instances with
 * the same id are interchangeable.
 */
package app.main;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchingNotification implements Parcelable {
  public static final Parcelable.Creator<LaunchingNotification> CREATOR = new LaunchingNotificationCreator();
  private final long conversationId;

  public LaunchingNotification(long conversationId) {
    this.conversationId = conversationId;
  }

  public final long getConversationId() {
    return this.conversationId;
  }

  public final int describeContents() {
    return 0;
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LaunchingNotification)) {
      return false;
    }
    LaunchingNotification launchingNotification = (LaunchingNotification) o;
    return this.conversationId == launchingNotification.conversationId;
  }

  public int hashCode() {
    // Long.hashCode folds the high and low 32 bits together, so a small id such as 42 hashes to
    // 42.
    return Long.hashCode(this.conversationId);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("LaunchingNotification(conversationId=");
    sb.append(this.conversationId);
    sb.append(')');
    return sb.toString();
  }

  public final void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "dest");
    parcel.writeLong(this.conversationId);
  }

  public static final class LaunchingNotificationCreator implements Parcelable.Creator<LaunchingNotification> {
    public final LaunchingNotification createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Reads exactly the one long written by writeToParcel, so adding a field means changing both
      // methods.
      return new LaunchingNotification(parcel.readLong());
    }

    public final LaunchingNotification[] newArray(int i) {
      return new LaunchingNotification[i];
    }
  }
}
