/*
 * Immutable value carrying a user id and an active flag that can cross Android component
 * boundaries as a Parcelable. writeToParcel writes the id as a long and then the flag as an int.
 * The nested creator reads them back in that same order, so both sides must change together.
 * equals, hashCode and toString all cover both fields.
 */
package app.dnd2;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class DndUpdatedEvent implements Parcelable {
  public static final Parcelable.Creator<DndUpdatedEvent> CREATOR = new DndUpdatedEventCreator();
  private final boolean active;
  private final long userId;

  public DndUpdatedEvent(long userId, boolean active) {
    this.userId = userId;
    this.active = active;
  }

  public final boolean getActive() {
    return this.active;
  }

  public final long getUserId() {
    return this.userId;
  }

  public final int describeContents() {
    return 0;
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DndUpdatedEvent)) {
      return false;
    }
    DndUpdatedEvent dndUpdatedEvent = (DndUpdatedEvent) o;
    if (this.userId != dndUpdatedEvent.userId) {
      return false;
    }
    return this.active == dndUpdatedEvent.active;
  }

  public int hashCode() {
    // Example: userId 5 with active true gives 5*31 + Boolean.hashCode(true), which is 155 + 1231
    // = 1386.
    return (Long.hashCode(this.userId) * 31) + Boolean.hashCode(this.active);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("DndUpdatedEvent(userId=");
    sb.append(this.userId);
    sb.append(", active=");
    sb.append(this.active);
    sb.append(')');
    return sb.toString();
  }

  public final void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "dest");
    parcel.writeLong(this.userId);
    // The flag travels as 1 or 0, and the reader treats any nonzero int as true.
    parcel.writeInt(this.active ? 1 : 0);
  }

  public static final class DndUpdatedEventCreator implements Parcelable.Creator<DndUpdatedEvent> {
    public final DndUpdatedEvent createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new DndUpdatedEvent(parcel.readLong(), parcel.readInt() != 0);
    }

    public final DndUpdatedEvent[] newArray(int i) {
      return new DndUpdatedEvent[i];
    }
  }
}
