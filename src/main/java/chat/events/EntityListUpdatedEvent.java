/*
 * Parcelable value that carries a list of entity ids between Android components. writeToParcel
 * writes the list size and then each id as a long. The nested creator reads that same layout back
 * into an ArrayList of Long, so both sides must keep the same order. Equality, hashing and
 * toString depend only on the id list.
 */
package chat.events;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EntityListUpdatedEvent implements Parcelable {
    public static final Parcelable.Creator<EntityListUpdatedEvent> CREATOR = new EntityListUpdatedEventCreator();
    /**
     * Every element must be a Number, because writeToParcel casts each one to Number before
     * writing its long value; any other type throws ClassCastException.
     */
    private final List ids;

    public EntityListUpdatedEvent(List ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        this.ids = ids;
    }

    public final List component1() {
        return this.ids;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EntityListUpdatedEvent)) {
            return false;
        }
        if (Intrinsics.areEqual(this.ids, ((EntityListUpdatedEvent) other).ids)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return this.ids.hashCode();
    }

    public String toString() {
        return "EntityListUpdatedEvent(ids=" + this.ids + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        Iterator it = this.ids.iterator();
        // The size goes first so that createFromParcel knows how many longs to read; for example,
        // ids [7, 9] are written as int 2, long 7, long 9.
        dest.writeInt(this.ids.size());
        while (it.hasNext()) {
            dest.writeLong(((Number) it.next()).longValue());
        }
    }

    public static final class EntityListUpdatedEventCreator implements Parcelable.Creator<EntityListUpdatedEvent> {
        @Override // android.os.Parcelable.Creator
        public final EntityListUpdatedEvent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int readInt = parcel.readInt();
            // A negative count from a corrupt parcel makes the ArrayList constructor throw
            // IllegalArgumentException before any read happens.
            ArrayList arrayList = new ArrayList(readInt);
            int i = 0;
            // The loop runs exactly readInt times, so a count of 0 gives an empty list.
            while (i != readInt) {
                arrayList.add(Long.valueOf(parcel.readLong()));
                i++;
            }
            return new EntityListUpdatedEvent(arrayList);
        }

        @Override // android.os.Parcelable.Creator
        public final EntityListUpdatedEvent[] newArray(int size) {
            return new EntityListUpdatedEvent[size];
        }
    }
}
