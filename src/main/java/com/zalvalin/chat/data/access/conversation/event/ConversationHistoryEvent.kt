/*
 * Packs a conversation id and the message id its history starts after into an Android Parcel and
 * rebuilds it, so the event can pass through Intents, Bundles or processes.
 */
package com.zalvalin.chat.data.access.conversation.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ConversationHistoryEvent(
        val conversationId: Long,
        val messageIdHistoryStartsAfter: Long
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(conversationId)
        writeLong(messageIdHistoryStartsAfter)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConversationHistoryEvent> {
            // Reads the two Longs in the order writeToParcel wrote them; swapping either side
            // would silently exchange the ids.
            override fun createFromParcel(parcel: Parcel) = ConversationHistoryEvent(
                    conversationId = parcel.readLong(),
                    messageIdHistoryStartsAfter = parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<ConversationHistoryEvent>(size)
        }
    }
}
