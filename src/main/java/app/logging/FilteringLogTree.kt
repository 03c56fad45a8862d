/*
 * Sends logged warnings and errors to Crashlytics when they carry a throwable and their tag is not
 * excluded, recording the message before the exception.
 */
package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

internal class FilteringLogTree(
    private val tagsToExclude: List<String> = emptyList()
) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // The excluded tags are non-null, so a null tag is never filtered out.
        if (t != null && tag !in tagsToExclude && (priority == Log.ERROR || priority == Log.WARN)) {
            recordLog(message)
            recordException(t)
        }
    }

    private fun recordLog(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    private fun recordException(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
    }
}
