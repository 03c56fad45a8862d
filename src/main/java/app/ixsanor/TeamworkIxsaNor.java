/*
 * Wraps a list so it can travel in an Android Parcel, with equality, hashing and toString all
 * delegated to the list. writeToParcel and the Creator must stay symmetric. The writer emits the
 * element count followed by each element as a Serializable, and createFromParcel reads the count
 * and then exactly that many elements.
 */
package app.ixsanor;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.l_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TeamworkIxsaNor implements Parcelable {
    public static final Parcelable.Creator<TeamworkIxsaNor> CREATOR = new Creator();
    private final List ixsaNor;

    public TeamworkIxsaNor(List list) {
        l_2.e(list, "ixsaNor");
        this.ixsaNor = list;
    }

    public final List getIxsaNor() {
        return this.ixsaNor;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TeamworkIxsaNor) && l_2.a(this.ixsaNor, ((TeamworkIxsaNor) obj).ixsaNor);
    }

    @Override
    public int hashCode() {
        return this.ixsaNor.hashCode();
    }

    @Override
    public String toString() {
        return "TeamworkIxsaNor(ixsaNor=" + this.ixsaNor + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int parcelableFlags) {
        l_2.e(dest, "dest");
        List list = this.ixsaNor;
        dest.writeInt(list.size());
        // Every element must be Serializable; any other element fails the cast made when it is
        // passed to writeSerializable. For a two-item list, the parcel holds 2 followed by the two
        // serialized values.
        Iterator<Serializable> it = ((List<Serializable>) list).iterator();
        while (it.hasNext()) {
            dest.writeSerializable(it.next());
        }
    }

    public static final class Creator implements Parcelable.Creator<TeamworkIxsaNor> {
        @Override // android.os.Parcelable.Creator
        public final TeamworkIxsaNor createFromParcel(Parcel parcel) {
            l_2.e(parcel, "parcel");
            int readInt = parcel.readInt();
            // A negative count makes this constructor throw before the loop runs, and a count of
            // zero yields an empty list.
            ArrayList arrayList = new ArrayList(readInt);
            for (int i = 0; i != readInt; i++) {
                arrayList.add(parcel.readSerializable());
            }
            return new TeamworkIxsaNor(arrayList);
        }

        @Override // android.os.Parcelable.Creator
        public final TeamworkIxsaNor[] newArray(int i) {
            return new TeamworkIxsaNor[i];
        }
    }
}
