/*
 * Parcelable event that carries only the id of a joined channel. writeToParcel writes the id as a
 * single long and the creator reads it back the same way, so the two must keep matching order.
 */
package com.zalvalin.chat.data.access.channel.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ChannelJoinedEvent(val channelId: Long) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(channelId)
    }

    class ParcelCreator : Parcelable.Creator<ChannelJoinedEvent> {
        override fun createFromParcel(parcel: Parcel): ChannelJoinedEvent {
            return ChannelJoinedEvent(parcel.readLong())
        }

        override fun newArray(size: Int): Array<ChannelJoinedEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChannelJoinedEvent> = ParcelCreator()
    }
}
