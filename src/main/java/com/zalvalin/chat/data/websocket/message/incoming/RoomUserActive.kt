/*
 * Reports a room, an optional last-viewed message id and an optional active time, and parcels them
 * in a fixed order that createFromParcel mirrors.
 */
package com.zalvalin.chat.data.websocket.message.incoming

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class RoomUserActive(
    val roomId: Long,
    val lastViewedMessageId: Long?,
    val activeAt: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(roomId)

        // A Parcel cannot hold a null long, so a 0 or 1 flag precedes the value; for example 42 is
        // written as 1 then 42, while null is written as just 0.
        if (lastViewedMessageId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(lastViewedMessageId)
        }

        writeString(activeAt)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomUserActive> = object : Parcelable.Creator<RoomUserActive> {
            override fun createFromParcel(source: Parcel): RoomUserActive = RoomUserActive(
                source.readLong(),
                when (source.readInt()) {
                    0 -> null
                    else -> source.readLong()
                },
                source.readString()
            )

            override fun newArray(size: Int): Array<RoomUserActive?> = arrayOfNulls(size)
        }
    }
}
