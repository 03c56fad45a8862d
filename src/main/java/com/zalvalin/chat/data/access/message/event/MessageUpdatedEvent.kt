/*
 * Carries the room id and message id of an updated message as a Parcelable value. writeToParcel
 * and the creator share a two-long layout, with roomId written first.
 */
package com.zalvalin.chat.data.access.message.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MessageUpdatedEvent(
    val roomId: Long,
    val messageId: Long,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(roomId)
        dest.writeLong(messageId)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = MessageUpdatedEventCreator()
    }

    class MessageUpdatedEventCreator : Parcelable.Creator<MessageUpdatedEvent> {
        override fun createFromParcel(parcel: Parcel) =
            MessageUpdatedEvent(parcel.readLong(), parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<MessageUpdatedEvent>(size)
    }
}
