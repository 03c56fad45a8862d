/*
 * Carries the id of a deleted user; its Parcel form is just that id written as one long.
 */
package com.zalvalin.chat.data.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserDeletedEvent(val userId: Long) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(userId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDeletedEvent> = object : Parcelable.Creator<UserDeletedEvent> {
            // Reads the single long that writeToParcel stored, so any field added to the class
            // must be written and read in the same order.
            override fun createFromParcel(source: Parcel): UserDeletedEvent = UserDeletedEvent(
                    source.readLong()
            )

            override fun newArray(size: Int): Array<UserDeletedEvent?> = arrayOfNulls(size)
        }
    }
}
