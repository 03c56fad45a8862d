/*
 * Holds a user's updated status text, creation time and emoji, each nullable, and parcels them
 * after the user id.
 */
package com.zalvalin.chat.data.websocket.message.incoming

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class UserStatusUpdated(
		val userId: Long,
		val body: String?,
		val createdAt: String?,
		val emoji: String?
) : Parcelable {

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		// Field order here must match createFromParcel: one long, then three strings; writeString
		// accepts null, so no presence flags are needed.
		writeLong(userId)
		writeString(body)
		writeString(createdAt)
		writeString(emoji)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<UserStatusUpdated> = object : Parcelable.Creator<UserStatusUpdated> {
			override fun createFromParcel(source: Parcel): UserStatusUpdated = UserStatusUpdated(
					source.readLong(),
					source.readString(),
					source.readString(),
					source.readString()
			)

			override fun newArray(size: Int): Array<UserStatusUpdated?> = arrayOfNulls(size)
		}
	}
}
