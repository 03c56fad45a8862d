/*
 * Carries the id of an updated room through a Parcel so the event can travel between Android
 * components; receivers learn only which room changed, not how.
 */
package com.zalvalin.chat.data.access.conversation.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RoomUpdatedEvent(
        val roomId: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(roomId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomUpdatedEvent> {
            // Reads back the one Long that writeToParcel wrote.
            override fun createFromParcel(parcel: Parcel) = RoomUpdatedEvent(
                    roomId = parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<RoomUpdatedEvent>(size)
        }
    }
}
