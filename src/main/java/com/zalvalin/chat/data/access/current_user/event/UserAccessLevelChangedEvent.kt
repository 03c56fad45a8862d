/*
 * Parcels a change of the current user's role, carried as the old and new role strings.
 */
package com.zalvalin.chat.data.access.current_user.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserAccessLevelChangedEvent(
        val oldRole: String,
        val newRole: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(oldRole)
        writeString(newRole)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserAccessLevelChangedEvent> {
            // Reads the old role and then the new one, matching the write order; !! throws a
            // NullPointerException if a null String comes back, rather than creating an event with
            // a null role.
            override fun createFromParcel(parcel: Parcel) = UserAccessLevelChangedEvent(
                    oldRole = parcel.readString()!!,
                    newRole = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UserAccessLevelChangedEvent>(size)
        }
    }
}
