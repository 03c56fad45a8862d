/*
 * Holds one embedded picture from media metadata: its type, MIME type, description, width, height,
 * depth, colour count and raw image bytes. A frame comes either from read(), which parses a
 * length-prefixed binary layout, or from a Parcel through CREATOR, which mirrors writeToParcel
 * field for field. populateMediaMetadata hands the bytes and picture type to a metadata sink.
 * equals and hashCode cover every field, and the byte array is compared by content.
 */
package picture;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.V_2;
import com.google.android.exoplayer2.Z_2;

import media.ByteReader;
import media.MediaUtils;

import metadata.MetadataContainer.MetadataEntry;
import metadata.MetadataEntryDefaults;

import text.TextCharsets;

import java.util.Arrays;

public final class PictureFrame implements MetadataEntry {
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int depth;
    public final int colorCount;
    public final byte[] pictureData;
    public static final Parcelable.Creator<PictureFrame> CREATOR;

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int depth, int colorCount, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    /**
     * Fields are read strictly in sequence: the type, then an int length passed to readString for
     * the MIME type in TextCharsets.MIME_TYPE_CHARSET, another length and the description, then
     * width, height, depth and colour count. Last comes a length followed by that many picture
     * bytes.
     */
    public static PictureFrame read(final ByteReader data) {
        final int type = data.readInt();
        final String mimeType = data.readString(data.readInt(), TextCharsets.MIME_TYPE_CHARSET);
        final String description = data.readString(data.readInt());
        final int width = data.readInt();
        final int height = data.readInt();
        final int depth = data.readInt();
        final int colorCount = data.readInt();
        final int pictureDataLength = data.readInt();
        // A negative length makes this allocation throw NegativeArraySizeException, and a length
        // of 0 gives an empty picture.
        final byte[] pictureData = new byte[pictureDataLength];
        data.readBytes(pictureData, 0, pictureDataLength);
        return new PictureFrame(type, mimeType, description, width, height, depth, colorCount, pictureData);
    }

    @Override
    public void populateMediaMetadata(final Z_2.b_2 metadataSink) {
        metadataSink.I(this.pictureData, this.pictureType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class. pictureData is compared element by element, so two frames
        // holding separate but identical arrays are equal.
        if (obj != null && PictureFrame.class == obj.getClass()) {
            final PictureFrame other = (PictureFrame)obj;
            return this.pictureType == other.pictureType && this.mimeType.equals(other.mimeType) && this.description.equals(other.description) && this.width == other.width && this.height == other.height && this.depth == other.depth && this.colorCount == other.colorCount && Arrays.equals(this.pictureData, other.pictureData);
        }
        return false;
    }

    @Override
    public V_2 getWrappedMetadataFormat() {
        return MetadataEntryDefaults.wrappedMetadataFormat(this);
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field with factor 31, in the same order that equals
        // checks them. Arrays.hashCode makes content-equal arrays hash alike, and int overflow
        // simply wraps.
        int result = 17;
        result = 31 * result + this.pictureType;
        result = 31 * result + this.mimeType.hashCode();
        result = 31 * result + this.description.hashCode();
        result = 31 * result + this.width;
        result = 31 * result + this.height;
        result = 31 * result + this.depth;
        result = 31 * result + this.colorCount;
        result = 31 * result + Arrays.hashCode(this.pictureData);
        return result;
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return MetadataEntryDefaults.wrappedMetadataBytes(this);
    }

    @Override
    public String toString() {
        // Only the MIME type and description appear; the picture bytes and dimensions are left out
        // of the text.
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order must match the read order in the Parcel constructor; changing one
        // without the other shifts every later field.
        dest.writeInt(this.pictureType);
        dest.writeString(this.mimeType);
        dest.writeString(this.description);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.depth);
        dest.writeInt(this.colorCount);
        dest.writeByteArray(this.pictureData);
    }

    PictureFrame(final Parcel in) {
        final int readInt = in.readInt();
        this.pictureType = readInt;
        final String string = in.readString();
        this.mimeType = (String) MediaUtils.nonNull(string);
        final String string2 = in.readString();
        this.description = (String) MediaUtils.nonNull(string2);
        this.width = in.readInt();
        this.height = in.readInt();
        this.depth = in.readInt();
        this.colorCount = in.readInt();
        // createByteArray reads back the array written by writeByteArray, including its length.
        final byte[] byteArray = in.createByteArray();
        this.pictureData = (byte[]) MediaUtils.nonNull(byteArray);
    }

    static {
        // CREATOR is how Android rebuilds frames from a Parcel; newArray only allocates an array
        // of the given size with every slot null.
        CREATOR = new Parcelable.Creator<PictureFrame>() {
            @Override
            public PictureFrame createFromParcel(final Parcel in) {
                return new PictureFrame(in);
            }

            @Override
            public PictureFrame[] newArray(final int size) {
                return new PictureFrame[size];
            }
        };
    }
}
