/*
 * Carries the id of a conversation whose message list changed, and can be written to and rebuilt
 * from a Parcel as a single long.
 */
package com.zalvalin.chat.data.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MessagesListUpdatedEvent(val conversationId: Long) : Parcelable {

    /**
     * Writes only conversationId, which is the one value createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(conversationId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesListUpdatedEvent> = object : Parcelable.Creator<MessagesListUpdatedEvent> {
            override fun createFromParcel(source: Parcel): MessagesListUpdatedEvent = MessagesListUpdatedEvent(source.readLong())
            override fun newArray(size: Int): Array<MessagesListUpdatedEvent?> = arrayOfNulls(size)
        }
    }
}
