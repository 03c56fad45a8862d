/*
 * Holds two nullable strings and an unmodifiable list of nested b_2 records as a value, with
 * equality, hashing, a short text form and Parcel round-tripping. Each class writes its fields to
 * a Parcel in a fixed order and reads them back in that order through a package-private Parcel
 * constructor that its CREATOR calls. The outer entry writes its list as a count followed by each
 * element, and rebuilds it as b_2 records. Its three remaining interface methods hand the entry to
 * static helpers in q3.b_2.
 */
package media.hls;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.exoplayer2.V_2;
import com.google.android.exoplayer2.Z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsTrackMetadataEntry implements q3.a_2.b_2 {
    public static final Parcelable.Creator<HlsTrackMetadataEntry> CREATOR = new Parcelable.Creator<HlsTrackMetadataEntry>() {
        @Override // android.os.Parcelable.Creator
        public HlsTrackMetadataEntry createFromParcel(Parcel parsel) {
            return new HlsTrackMetadataEntry(parsel);
        }

        @Override // android.os.Parcelable.Creator
        public HlsTrackMetadataEntry[] newArray(int size) {
            return new HlsTrackMetadataEntry[size];
        }
    };
    /**
     * Elements are written with writeParcelable and read back as b_2, so each must be a Parcelable
     * b_2 to survive a round trip.
     */
    public final List r;
    public final String p;
    public final String q;

    /**
     * Nested record of two ints and four nullable strings with value equality and one fixed field
     * order in its Parcel form.
     */
    public static final class b_2 implements Parcelable {
        public static final Parcelable.Creator<b_2> CREATOR = new Parcelable.Creator<b_2>() {
            @Override // android.os.Parcelable.Creator
            public b_2 createFromParcel(Parcel parsel) {
                return new b_2(parsel);
            }

            @Override // android.os.Parcelable.Creator
            public b_2[] newArray(int size) {
                return new b_2[size];
            }
        };
        public final int p;
        public final String r;
        public final int q;
        public final String s;
        public final String t;
        public final String u;

        public b_2(int p, int q, String r, String s, String t, String u) {
            this.p = p;
            this.q = q;
            this.r = r;
            this.s = s;
            this.t = t;
            this.u = u;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && b_2.class == obj.getClass()) {
                b_2 other = (b_2) obj;
                if (this.p == other.p && this.q == other.q && TextUtils.equals(this.r, other.r) && TextUtils.equals(this.s, other.s) && TextUtils.equals(this.t, other.t) && TextUtils.equals(this.u, other.u)) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses a 31-multiplier hash over p, q, r, s, t, u in that order, with null strings
            // counting as 0. For p = 1, q = 2 and all strings null: (1*31+2)*31 = 1023, then
            // 1023*31 = 31713, 31713*31 = 983103, 983103*31 = 30476193, plus 0 for u.
            int result = ((this.p * 31) + this.q) * 31;
            String r = this.r;
            int uHash = 0;
            int withR = (result + (r != null ? r.hashCode() : 0)) * 31;
            String s = this.s;
            int withS = (withR + (s != null ? s.hashCode() : 0)) * 31;
            String t = this.t;
            int withT = (withS + (t != null ? t.hashCode() : 0)) * 31;
            String u = this.u;
            if (u != null) {
                uHash = u.hashCode();
            }
            return withT + uHash;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            // Field order must match the Parcel constructor below exactly: two ints, then r, s, t,
            // u; reordering either side swaps values on read.
            parcel.writeInt(this.p);
            parcel.writeInt(this.q);
            parcel.writeString(this.r);
            parcel.writeString(this.s);
            parcel.writeString(this.t);
            parcel.writeString(this.u);
        }

        b_2(Parcel parcel) {
            this.p = parcel.readInt();
            this.q = parcel.readInt();
            this.r = parcel.readString();
            this.s = parcel.readString();
            this.t = parcel.readString();
            this.u = parcel.readString();
        }
    }

    public HlsTrackMetadataEntry(String p, String q, List list) {
        this.p = p;
        this.q = q;
        // Copies the list before wrapping it, so the entry keeps its contents even if the caller
        // changes its list later; a null list fails in the ArrayList constructor.
        this.r = Collections.unmodifiableList(new ArrayList(list));
    }

    @Override
    public void a(Z_2.b_2 builder) {
        // These interface methods forward to static methods of q3.b_2 with this entry and add
        // nothing of their own.
        q3.b_2.c(this, builder);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && HlsTrackMetadataEntry.class == obj.getClass()) {
            HlsTrackMetadataEntry hlsTrackMetadataEntry = (HlsTrackMetadataEntry) obj;
            // Equal only for the exact same class, strings equal under TextUtils.equals (two nulls
            // count as equal) and element-wise equal lists, which relies on b_2.equals.
            if (TextUtils.equals(this.p, hlsTrackMetadataEntry.p) && TextUtils.equals(this.q, hlsTrackMetadataEntry.q) && this.r.equals(hlsTrackMetadataEntry.r)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public V_2 g() {
        return q3.b_2.b(this);
    }

    @Override
    public int hashCode() {
        String p = this.p;
        int qHash = 0;
        // For p and q both null and an empty list the result is (0*31 + 0)*31 + 1 = 1, since an
        // empty List hashes to 1.
        int pHash = (p != null ? p.hashCode() : 0) * 31;
        String q = this.q;
        if (q != null) {
            qHash = q.hashCode();
        }
        return ((pHash + qHash) * 31) + this.r.hashCode();
    }

    @Override
    public byte[] r() {
        return q3.b_2.a(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HlsTrackMetadataEntry");
        String suffix = "";
        // Only a non-null p adds the bracketed part, and q is then printed even when null: p =
        // "x", q = null gives HlsTrackMetadataEntry [x, null].
        if (this.p != null) {
            suffix = " [" + this.p + ", " + this.q + "]";
        }
        sb.append(suffix);
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.p);
        parcel.writeString(this.q);
        // The count comes before the elements so the Parcel constructor knows how many to read;
        // the two loops must stay in step.
        int size = this.r.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            parcel.writeParcelable((Parcelable) this.r.get(index), 0);
        }
    }

    HlsTrackMetadataEntry(Parcel parcel) {
        this.p = parcel.readString();
        this.q = parcel.readString();
        int readInt = parcel.readInt();
        ArrayList arrayList = new ArrayList(readInt);
        for (int index = 0; index < readInt; index++) {
            arrayList.add((b_2) parcel.readParcelable(b_2.class.getClassLoader()));
        }
        this.r = Collections.unmodifiableList(arrayList);
    }
}
