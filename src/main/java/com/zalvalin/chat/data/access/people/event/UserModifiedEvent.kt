/*
 * Carries a user id and a non-null status string as a Parcelable value. The long is written first
 * and then the string, and the creator reads them in that order.
 */
package com.zalvalin.chat.data.access.people.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserModifiedEvent(
    val userId: Long,
    val status: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeString(status)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = UserModifiedEventCreator()
    }

    class UserModifiedEventCreator : Parcelable.Creator<UserModifiedEvent> {
        override fun createFromParcel(parcel: Parcel) =
            UserModifiedEvent(parcel.readLong(), parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<UserModifiedEvent>(size)
    }
}
