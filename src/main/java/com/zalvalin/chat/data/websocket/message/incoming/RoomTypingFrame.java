/*
 * Immutable typing-status frame for one user in one room that can travel in an Android Parcel.
 * writeToParcel writes the user id, room id and flag in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.zalvalin.chat.data.websocket.message.incoming;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class RoomTypingFrame implements Parcelable {

    /**
     * Android uses this to rebuild frames from a Parcel, for single objects and for arrays.
     */
    public static final Creator<RoomTypingFrame> CREATOR = new Creator<RoomTypingFrame>() {
        @Override
        public RoomTypingFrame createFromParcel(Parcel in) {
            return new RoomTypingFrame(in);
        }

        @Override
        public RoomTypingFrame[] newArray(int size) {
            return new RoomTypingFrame[size];
        }
    };
    public final long userId;
    public final long roomId;
    public final boolean isTyping;

    public RoomTypingFrame(long userId, long roomId, boolean isTyping) {
        this.userId = userId;
        this.roomId = roomId;
        this.isTyping = isTyping;
    }

    @Override
    public String toString() {
        return "RoomTypingFrame{" +
                "userId=" + userId +
                ", roomId=" + roomId +
                ", isTyping=" + isTyping +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the reads in the Parcel constructor, or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeLong(this.roomId);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isTyping ? (byte) 1 : (byte) 0);
    }

    protected RoomTypingFrame(Parcel in) {
        this.userId = in.readLong();
        this.roomId = in.readLong();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.isTyping = in.readByte() != 0;
    }

}
