/*
 * Holds an immutable, parcelable description of an attachment by title, MIME type and URL, plus
 * checks derived from those strings. CREATOR rebuilds an instance by reading the three strings in
 * the same order writeToParcel writes them, and equals and hashCode compare all three fields.
 * isChatAttachment inspects the parsed URL path, while isVideo and isPreviewable look only at the
 * MIME type.
 */
package chat.attachment;

import Re.n_2;
import Re.o_2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.message.util.ApkUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentInfo implements Parcelable {

    /**
     * The creator and writeToParcel must keep the order title, mimeType, attachmentUrl; reading in
     * any other order would silently swap fields.
     */
    public static final Parcelable.Creator<AttachmentInfo> CREATOR = new AttachmentInfoCreator();

    private final String attachmentUrl;

    private final String mimeType;

    private final String title;

    public static final class AttachmentInfoCreator implements Parcelable.Creator {
        @Override
        public final AttachmentInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments follow the constructor order, which matches the write order; a null string
            // read from the parcel fails the constructor's null checks.
            return new AttachmentInfo(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final AttachmentInfo[] newArray(int i) {
            return new AttachmentInfo[i];
        }
    }

    public AttachmentInfo(String title, String mimeType, String attachmentUrl) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(attachmentUrl, "attachmentUrl");
        this.title = title;
        this.mimeType = mimeType;
        this.attachmentUrl = attachmentUrl;
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentInfo)) {
            return false;
        }
        AttachmentInfo attachmentInfo = (AttachmentInfo) other;
        return Intrinsics.areEqual(this.title, attachmentInfo.title) && Intrinsics.areEqual(this.mimeType, attachmentInfo.mimeType) && Intrinsics.areEqual(this.attachmentUrl, attachmentInfo.attachmentUrl);
    }

    public final String getAttachmentUrl() {
        return this.attachmentUrl;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Combines the three hashes with multiplier 31 in the same field order that equals uses, so
     * equal instances hash equally.
     */
    public int hashCode() {
        return (((this.title.hashCode() * 31) + this.mimeType.hashCode()) * 31) + this.attachmentUrl.hashCode();
    }

    public final boolean isChatAttachment() {
        Object result;
        // Uri.parse runs inside a try, so any Throwable is caught and wrapped through o_2.a
        // instead of escaping the method.
        try {
            n_2.a_2 companion = n_2.q;
            result = n_2.b(Uri.parse(this.attachmentUrl));
        } catch (Throwable th) {
            n_2.a_2 companion2 = n_2.q;
            result = n_2.b(o_2.a(th));
        }
        // The cast yields null when n_2.f(result) is true, and a null uri or a null path makes the
        // method return false.
        Uri uri = (Uri) (n_2.f(result) ? null : result);
        String path = uri != null ? uri.getPath() : null;
        return path != null && xg.n_2.L(path, "/chat/attachments", false, 2, null);
    }

    public final boolean isPreviewable() {
        // Returns false exactly when ApkUtils.isApkMimeType accepts the MIME type, so every other
        // type counts as previewable.
        return !ApkUtils.isApkMimeType(this.mimeType);
    }

    public final boolean isVideo() {
        return xg.n_2.R(this.mimeType, "video", false, 2, null);
    }

    public String toString() {
        return "AttachmentInfo(title=" + this.title + ", mimeType=" + this.mimeType + ", attachmentUrl=" + this.attachmentUrl + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.title);
        dest.writeString(this.mimeType);
        dest.writeString(this.attachmentUrl);
    }
}
