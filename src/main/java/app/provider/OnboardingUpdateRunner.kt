/*
 * Runs account migrations when the stored version code changes, and stores whether onboarding was
 * shown. The VersionTracker base calls onUpdate with the old and new codes. It runs at most one
 * migration, chosen by the old code, and then records onboarding as shown.
 */
package app.provider

import android.content.Context
import android.content.SharedPreferences
import app.account6.AccessTokenMonitor
import app.account6.ChatAccountUpdater
import app.application.BaseApplication
import app.startup.VersionTracker

class OnboardingUpdateRunner(
    private val appContext: Context,
    private val sharedPreferences: SharedPreferences,
    private val invalidAuthTokenAppUpdate: AccessTokenMonitor,
    private val launchpadAccountKeyUpdate: ChatAccountUpdater
) : VersionTracker(appContext, sharedPreferences) {

    init {
        invalidAuthTokenAppUpdate.setHandler {
            logOutIfNeeded()
        }
    }

    private fun logOutIfNeeded() {
        // Only a BaseApplication context is reconfigured; any other Context does nothing.
        if(appContext is BaseApplication)
            appContext.onConfigure()
    }

    override fun getVersionKey(): String {
        return KEY_VERSION_CODE
    }

    override fun onFirstInstall(versionCode: Int) {
    }

    override fun onUpdate(oldVersion: Int, newVersion: Int) {
        // when stops at the first match. For example, 220000 runs only the background check,
        // 224000 runs only the chat account update, and 226000 or above runs neither.
        when {
            oldVersion <= VER_INITIAL -> {
                invalidAuthTokenAppUpdate.checkAccountInBackground(oldVersion, newVersion)
            }

            oldVersion < VER_INITIAL_210 -> {
                launchpadAccountKeyUpdate.onUpdate(oldVersion, newVersion)
            }
        }

        // Runs after every update, whichever branch matched.
        setOnboardingShown(true)
    }

    fun setOnboardingShown(shown: Boolean) {
        sharedPreferences.edit()
            .putBoolean(KEY_ONBOARDING_SHOWN, shown)
            .apply()
    }

    fun isOnboardingShown(): Boolean {
        // Reads true when the key was never written.
        return sharedPreferences.getBoolean(KEY_ONBOARDING_SHOWN, true)
    }

    companion object {

        private const val VER_INITIAL = 222000

        private const val VER_INITIAL_210 = 226000

        // the shared preference key for the version code
        private const val KEY_VERSION_CODE = "chat.application.update.version_code"

        // the shared preference key for whether onboarding should be shown
        private const val KEY_ONBOARDING_SHOWN = "chat.application.onboarding.show"
    }
}
