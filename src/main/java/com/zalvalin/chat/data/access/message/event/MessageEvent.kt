/*
 * Carries a room id, a message id and a sent flag as a Parcelable value. The creator reads the
 * fields back in the same order that writeToParcel writes them.
 */
package com.zalvalin.chat.data.access.message.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MessageEvent(
    val roomId: Long,
    val messageId: Long,
    val isSent: Boolean,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(roomId)
        dest.writeLong(messageId)
        // A Parcel is written here without a boolean slot, so the flag is stored as an int: true
        // becomes 1 and false becomes 0.
        dest.writeInt(if (isSent) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = MessageEventCreator()
    }

    class MessageEventCreator : Parcelable.Creator<MessageEvent> {
        override fun createFromParcel(parcel: Parcel) =
            MessageEvent(parcel.readLong(), parcel.readLong(), parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<MessageEvent>(size)
    }
}
