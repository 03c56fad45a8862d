/*
 * Carries a map from user id to an optional emoji as a Parcelable value. The map is written as an
 * entry count followed by that many key and value pairs. The creator reads the count, then the
 * pairs, into a LinkedHashMap, so the entries come back in the order they were written.
 */
package com.zalvalin.chat.data.access.people.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.LinkedHashMap

@Keep
data class UserStatusesUpdatedEvent(
    val updatedStatusesEmojis: Map<Long, String?>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many pairs to read. For example, {5 to
        // "a", 9 to null} is written as 2, 5, "a", 9, null.
        dest.writeInt(updatedStatusesEmojis.size)
        updatedStatusesEmojis.entries.forEach { entry ->
            dest.writeLong(entry.key)
            dest.writeString(entry.value)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = UserStatusesUpdatedEventCreator()
    }

    class UserStatusesUpdatedEventCreator : Parcelable.Creator<UserStatusesUpdatedEvent> {
        override fun createFromParcel(parcel: Parcel): UserStatusesUpdatedEvent {
            val size = parcel.readInt()
            // Presizing with the count avoids rehashing while the map fills. An empty map writes 0
            // and reads back as an empty map.
            val map = LinkedHashMap<Long, String?>(size)
            for (i in 0 until size)
                // The key is read before the value, matching the write order.
                map[parcel.readLong()] = parcel.readString()
            return UserStatusesUpdatedEvent(map)
        }

        override fun newArray(size: Int) = arrayOfNulls<UserStatusesUpdatedEvent>(size)
    }
}
