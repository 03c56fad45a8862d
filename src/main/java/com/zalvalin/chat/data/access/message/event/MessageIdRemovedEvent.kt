/*
 * Carries a room id and message id for a removed message id as a Parcelable value, written as two
 * longs and rebuilt by the nested creator in the same order.
 */
package com.zalvalin.chat.data.access.message.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MessageIdRemovedEvent(
    val roomId: Long,
    val messageId: Long,
) : Parcelable {

    /**
     * Returns 0 because only primitives are written, with no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(roomId)
        dest.writeLong(messageId)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = MessageIdRemovedEventCreator()
    }

    class MessageIdRemovedEventCreator : Parcelable.Creator<MessageIdRemovedEvent> {
        /**
         * Kotlin evaluates arguments left to right, so the first long read becomes roomId and the
         * second becomes messageId.
         */
        override fun createFromParcel(parcel: Parcel) =
            MessageIdRemovedEvent(parcel.readLong(), parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<MessageIdRemovedEvent>(size)
    }
}
