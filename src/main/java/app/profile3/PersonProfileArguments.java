/*
 * Holds the arguments for opening a person profile, a person id and a shared-elements flag, as a
 * Parcelable value with value equality. Writing and reading use a fixed field order so that an
 * instance survives being passed through a Parcel.
 */
package app.profile3;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PersonProfileArguments implements Parcelable {
    public static final Parcelable.Creator<PersonProfileArguments> CREATOR = new PersonProfileArgumentsCreator();
    private final long personId;
    private final boolean sharedElements;

    public static final class PersonProfileArgumentsCreator implements Parcelable.Creator<PersonProfileArguments> {
        @Override
        public final PersonProfileArguments createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the same order writeToParcel writes, the long id first and then the flag as
            // an int. Any nonzero int reads back as true.
            return new PersonProfileArguments(parcel.readLong(), parcel.readInt() != 0);
        }

        @Override
        public final PersonProfileArguments[] newArray(int size) {
            return new PersonProfileArguments[size];
        }
    }

    public PersonProfileArguments(long personId, boolean sharedElements) {
        this.personId = personId;
        this.sharedElements = sharedElements;
    }

    public final long getPersonId() {
        return this.personId;
    }

    public final boolean getSharedElements() {
        return this.sharedElements;
    }

    @Override
    public final int describeContents() {
        // Zero reports that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonProfileArguments)) {
            return false;
        }
        PersonProfileArguments personProfileArguments = (PersonProfileArguments)other;
        // Two instances are equal only when both the id and the flag match, which keeps equals
        // consistent with hashCode.
        if (this.personId != personProfileArguments.personId) {
            return false;
        }
        if (this.sharedElements != personProfileArguments.sharedElements) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.personId);
        // Combines the two field hashes with the usual factor of 31, so changing either field
        // changes the result in most cases.
        return result * 31 + Boolean.hashCode(this.sharedElements);
    }

    @Override
    public String toString() {
        String str = "PersonProfileArguments(personId=" + this.personId + ", sharedElements=" + this.sharedElements + ')';
        return str;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int i;
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeLong(this.personId);
        // Parcel has no boolean write here, so the flag is stored as 1 for true and 0 for false,
        // matching the reader's nonzero check.
        if (this.sharedElements) {
            i = 1;
        } else {
            i = 0;
        }
        dest.writeInt(i);
    }
}
