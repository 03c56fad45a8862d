/*
 * Writes typed fields into an Android Parcel in a tagged layout. Each field begins with an int
 * header carrying the field id in the low 16 bits and the payload size in the high 16 bits.
 * Fixed-size values put their byte size straight into the header. Variable-size values write a
 * 0xFFFF marker header plus an int size slot, write the payload, and then go back to fill the slot
 * with the byte count. A whole object is framed the same way by beginObjectHeader and
 * endObjectHeader, which must be called as a pair with the returned start.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelWriter {

    // 20293 (0x4F45) is the id that marks the start of an object
    public static int beginObjectHeader(Parcel parcel) {
        // The returned position is the start of the object's body. The caller must write all
        // fields and then pass it unchanged to endObjectHeader, or the recorded size will be
        // wrong.
        return writeHeaderPlaceholder(parcel, 20293);
    }

    public static void endObjectHeader(Parcel parcel, int start) {
        finishSizedBlock(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        // The boolean is stored as a 4-byte int, 1 or 0, so the header size is 4.
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBooleanObject(Parcel parcel, int id, Boolean value, boolean writeNull) {
        // When writeNull is true, a null value becomes a zero-size header, so a reader sees the
        // field present with no payload. Otherwise the field is left out entirely. Every nullable
        // writer here follows this rule.
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        writeHeader(parcel, id, 4);
        parcel.writeInt(value.booleanValue() ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        // A bundle's length is not known in advance, so its size is back-filled after writing.
        int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeBundle(bundle);
        finishSizedBlock(parcel, start);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeByteArray(bytes);
        finishSizedBlock(parcel, start);
    }

    public static void writeDoubleObject(Parcel parcel, int id, Double d, boolean writeNull) {
        if (d == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        // Example: field 5 gives header (8 << 16) | 5 = 0x00080005, followed by the 8-byte double.
        writeHeader(parcel, id, 8);
        parcel.writeDouble(d);
    }

    public static void writeFloatObject(Parcel parcel, int id, Float f, boolean writeNull) {
        if (f == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        writeHeader(parcel, id, 4);
        parcel.writeFloat(f);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeStrongBinder(binder);
        finishSizedBlock(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        // Example: writeInt(parcel, 3, 7) writes 0x00040003 and then 7.
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(Parcel parcel, int id, int[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeIntArray(values);
        finishSizedBlock(parcel, start);
    }

    public static void writeIntegerList(Parcel parcel, int id, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        // The element count comes first, then one int per element. A null element fails when
        // unboxed.
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            parcel.writeInt(((Integer) list.get(i)).intValue());
        }
        finishSizedBlock(parcel, start);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeLongObject(Parcel parcel, int id, Long l, boolean writeNull) {
        if (l == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        writeHeader(parcel, id, 8);
        parcel.writeLong(l.longValue());
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        finishSizedBlock(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String str, boolean writeNull) {
        if (str == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeString(str);
        finishSizedBlock(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int id, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeStringList(list);
        finishSizedBlock(parcel, start);
    }

    public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] parcelables, int flags, boolean writeNull) {
        if (parcelables == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        int length = parcelables.length;
        // After the count, each slot holds 0 for a null element, or the element's byte length
        // followed by its data.
        parcel.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable parcelable = parcelables[i];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeSizedParcelable(parcel, parcelable, flags);
            }
        }
        finishSizedBlock(parcel, start);
    }

    public static void writeParcelableList(Parcel parcel, int id, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            Parcelable parcelable = (Parcelable) list.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // List elements are always written with flags 0, whatever the caller would pass
                // elsewhere.
                writeSizedParcelable(parcel, parcelable, 0);
            }
        }
        finishSizedBlock(parcel, start);
    }

    // Writes a header whose size (0xffff in the upper half) is followed by a size slot to be filled in later
    private static int writeHeaderPlaceholder(Parcel parcel, int id) {
        // -65536 is 0xFFFF0000, so the id fills the low half. For example, id 2 gives 0xFFFF0002.
        // An id above 0xFFFF would run into the marker bits.
        parcel.writeInt(id | -65536);
        parcel.writeInt(0);
        // The returned position lies just past the size slot, which is why finishSizedBlock writes
        // the size at start - 4.
        return parcel.dataPosition();
    }

    // Fills the size slot just before start with the number of bytes written since start
    private static void finishSizedBlock(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        // Example: start 100 and data ending at 140 store 40 at offset 96, then the position
        // returns to 140 so writing can continue.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    // Packs the field id into the lower and the size into the upper 16 bits
    private static void writeHeader(Parcel parcel, int id, int size) {
        // The id must fit in 16 bits, and the size must stay below 65536, or the two fields
        // overlap.
        parcel.writeInt((size << 16) | id);
    }

    private static void writeSizedParcelable(Parcel parcel, Parcelable parcelable, int flags) {
        int sizePosition = parcel.dataPosition();
        // The placeholder 1 is overwritten once the payload length is known. The position is then
        // restored to the end of the data.
        parcel.writeInt(1);
        int dataStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int dataEnd = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(dataEnd - dataStart);
        parcel.setDataPosition(dataEnd);
    }
}
