/*
 * A Parcelable value that carries a message id, its conversation id and a starred flag. The fields
 * are written as two longs and an int and read back in the same order by the nested creator.
 * equals, hashCode and toString all cover all three fields.
 */
package starred;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class MessageStarredEvent implements Parcelable {

    /**
     * Android finds this static field by the name CREATOR when unparcelling.
     */
    public static final Creator<MessageStarredEvent> CREATOR =
            new MessageStarredEventCreator();

    private final long messageId;

    private final long conversationId;

    private final boolean isStarred;

    public MessageStarredEvent(long messageId, long conversationId, boolean isStarred) {
        this.messageId = messageId;
        this.conversationId = conversationId;
        this.isStarred = isStarred;
    }

    public final long getConversationId() {
        return conversationId;
    }

    public final long getMessageId() {
        return messageId;
    }

    public final boolean isStarred() {
        return isStarred;
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The order must match createFromParcel: messageId, then conversationId, then the flag as
        // 1 or 0.
        dest.writeLong(messageId);
        dest.writeLong(conversationId);
        dest.writeInt(isStarred ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessageStarredEvent)) return false;

        MessageStarredEvent that = (MessageStarredEvent) other;
        return messageId == that.messageId
                && conversationId == that.conversationId
                && isStarred == that.isStarred;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, with multiplier 31, so equal events
        // hash alike.
        int result = Long.hashCode(messageId);
        result = 31 * result + Long.hashCode(conversationId);
        result = 31 * result + Boolean.hashCode(isStarred);
        return result;
    }

    @Override
    public String toString() {
        return "MessageStarredEvent(messageId=" + messageId + ", conversationId=" + conversationId + ", isStarred=" + isStarred + ")";
    }

    public static final class MessageStarredEventCreator
            implements Creator<MessageStarredEvent> {

        @Override
        public final MessageStarredEvent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            long messageId = parcel.readLong();
            long conversationId = parcel.readLong();
            // Any non-zero int reads as starred, which matches the 1 written for true.
            boolean isStarred = parcel.readInt() != 0;
            return new MessageStarredEvent(messageId, conversationId, isStarred);
        }

        @Override
        public final MessageStarredEvent[] newArray(int size) {
            // Returns an array of the requested size with all elements null, as Parcelable.Creator
            // requires.
            return new MessageStarredEvent[size];
        }
    }
}
