/*
 * Parcels a typing-status change for one user in one room: writeToParcel stores two Longs and then
 * the flag, and CREATOR reads them back in that same order.
 */
package com.zalvalin.chat.data.access.conversation.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RoomTypingEvent(
        val userId: Long,
        val roomId: Long,
        val isTyping: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(userId)
        writeLong(roomId)
        // The flag is stored as an Int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        writeInt(if (isTyping) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomTypingEvent> {
            override fun createFromParcel(parcel: Parcel) = RoomTypingEvent(
                    userId = parcel.readLong(),
                    roomId = parcel.readLong(),
                    isTyping = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<RoomTypingEvent?> = arrayOfNulls(size)
        }
    }
}
