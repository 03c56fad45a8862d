/*
 * Carries the id of a user that was added, parcelled as a single long so it can be stored in or
 * passed through a Parcel.
 */
package com.zalvalin.chat.data.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserAddedEvent(val userId: Long) : Parcelable {

    /**
     * The write order must match createFromParcel, which reads one long back as userId.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(userId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddedEvent> = object : Parcelable.Creator<UserAddedEvent> {
            override fun createFromParcel(source: Parcel): UserAddedEvent = UserAddedEvent(
                    source.readLong()
            )

            override fun newArray(size: Int): Array<UserAddedEvent?> = arrayOfNulls(size)
        }
    }
}
