/*
 * Carries a user id and an optional emoji string as a Parcelable value. The creator reads the long
 * first and then the string, matching writeToParcel.
 */
package com.zalvalin.chat.data.access.people.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserStatusUpdatedEvent(
    val userId: Long,
    val emoji: String?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        // writeString accepts null, and readString returns it unchanged. A null emoji therefore
        // comes back as null rather than as an empty string.
        dest.writeString(emoji)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = UserStatusUpdatedEventCreator()
    }

    class UserStatusUpdatedEventCreator : Parcelable.Creator<UserStatusUpdatedEvent> {
        override fun createFromParcel(parcel: Parcel) =
            UserStatusUpdatedEvent(parcel.readLong(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<UserStatusUpdatedEvent>(size)
    }
}
