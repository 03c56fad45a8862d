/*
 * Holds the main screen's launch flags and an optional launching notification. They are written to
 * and read from a Parcel by hand, and both sides must keep the same field order.
 */
package app.main

import android.os.Parcel
import android.os.Parcelable
import app.navigation.ScreenArguments

data class MainActivityArguments(
    val fromLogin: Boolean = false,
    val showLauncher: Boolean = true,
    val fromNotification: LaunchingNotification? = null
) : ScreenArguments {

    fun hasFromNotification(): Boolean {
        return fromNotification != null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as ints 1 or 0. The notification goes out as a 0/1 presence marker, followed
     * by its own data only when the marker is 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (fromLogin) 1 else 0)
        dest.writeInt(if (showLauncher) 1 else 0)
        if (fromNotification == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // This relies on LaunchingNotification.CREATOR reading back exactly what this call
            // writes.
            fromNotification.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MainActivityArguments> =
            object : Parcelable.Creator<MainActivityArguments> {
                override fun createFromParcel(input: Parcel): MainActivityArguments {
                    // Arguments are read in write order. For example, (true, false, null) writes
                    // 1, 0, 0 and reads back as the same values.
                    return MainActivityArguments(
                        input.readInt() != 0,
                        input.readInt() != 0,
                        if (input.readInt() == 0) null else LaunchingNotification.CREATOR.createFromParcel(input)
                    )
                }

                override fun newArray(size: Int): Array<MainActivityArguments?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
