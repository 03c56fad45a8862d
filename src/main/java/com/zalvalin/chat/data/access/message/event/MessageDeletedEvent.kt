/*
 * Carries the room id and message id of a deleted message as a Parcelable value. writeToParcel
 * writes the two longs, and the nested creator reads them back in the same order.
 */
package com.zalvalin.chat.data.access.message.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MessageDeletedEvent(
    val roomId: Long,
    val messageId: Long,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The field order here is the wire format, so roomId must stay first to match
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(roomId)
        dest.writeLong(messageId)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = MessageDeletedEventCreator()
    }

    class MessageDeletedEventCreator : Parcelable.Creator<MessageDeletedEvent> {
        override fun createFromParcel(parcel: Parcel) =
            MessageDeletedEvent(parcel.readLong(), parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<MessageDeletedEvent>(size)
    }
}
