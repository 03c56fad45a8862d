/*
 * All three methods share one extra key, so arguments written by setArgs are what hasArgs detects
 * and getArgs reads.
 */
package navigation

import android.content.Intent
import android.os.Bundle
import app.navigation.ScreenArguments

/**
 * Puts a screen's [ScreenArguments] into its launch intent and reads them back from the extras.
 */
object LaunchArgsHelper {
    private const val KEY_ARGUMENTS = "screen_arguments"

    @JvmStatic
    fun hasArgs(extras: Bundle?): Boolean {
        return extras != null && extras.containsKey(KEY_ARGUMENTS)
    }

    @JvmStatic
    fun setArgs(intent: Intent, args: ScreenArguments) {
        intent.putExtra(KEY_ARGUMENTS, args)
    }

    @JvmStatic
    fun <T : ScreenArguments> getArgs(extras: Bundle): T {
        // Setting the class loader lets the Bundle find the ScreenArguments subclass when
        // unparceling.
        extras.classLoader = ScreenArguments::class.java.classLoader
        // Missing arguments throw IllegalStateException; the cast to T is unchecked.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        return checkNotNull(extras.getParcelable<ScreenArguments>(KEY_ARGUMENTS)) { "No screen arguments" } as T
    }
}
