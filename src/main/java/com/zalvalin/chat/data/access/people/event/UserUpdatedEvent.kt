/*
 * Carries a single user id as a Parcelable value, written and read back as one long.
 */
package com.zalvalin.chat.data.access.people.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserUpdatedEvent(
    val userId: Long,
) : Parcelable {

    /**
     * Returns 0 because the parcel holds only a long and no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = UserUpdatedEventCreator()
    }

    class UserUpdatedEventCreator : Parcelable.Creator<UserUpdatedEvent> {
        override fun createFromParcel(parcel: Parcel) =
            UserUpdatedEvent(parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<UserUpdatedEvent>(size)
    }
}
