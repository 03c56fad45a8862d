/*
 * Runs version-based maintenance for account data, with its stored version kept in
 * accountSharedPreferences under its own key. On a first install it clears the conversation cache
 * when the version code is at least 19, and it always empties updatedAfterPrefs. On an update it
 * runs database cleanups on a background thread, chosen by the old version.
 */
package app.provider

import android.content.Context
import android.content.SharedPreferences
import app.startup.VersionTracker
import chat.callbacks2.CacheCleanupManager
import chat.repository.ChatRequestRepository
import dagger.Lazy

class VersionUpdateRunner(
    appContext: Context,
    private val accountSharedPreferences: SharedPreferences,
    private val updatedAfterPrefs: SharedPreferences,
    private val cacheCleanupManager: CacheCleanupManager,
    private val conversationRepo: Lazy<ChatRequestRepository>
) : VersionTracker(appContext, accountSharedPreferences) {

    public override fun getVersionKey(): String {
        return KEY_VERSION_CODE
    }

    override fun onFirstInstall(versionCode: Int) {
        if (versionCode >= VER_INITIAL) {
            clearConversationActivities()
        }
        // Cleared on every first install, whatever the version code.
        clearUpdatedAfterPrefs()
    }

    override fun onUpdate(oldVersion: Int, newVersion: Int) {
        scheduleCacheUpdates(oldVersion, newVersion)
    }

    private fun clearConversationActivities() {
        wh.a_2.a.j("Version update: clearing conversation last activities")
        // The repository is a dagger Lazy, so it is only created on the first get, when this path
        // runs.
        conversationRepo.get().clearCache()
    }

    private fun clearUpdatedAfterPrefs() {
        updatedAfterPrefs.edit().clear().apply()
    }

    // runs the cache updates in the background and logs the outcome on the main thread
    private fun scheduleCacheUpdates(from: Int, to: Int) {
        // runCacheUpdates returns Unit, which fromCallable emits once; an exception thrown by
        // either cleanup reaches logUpdateError instead of propagating to the caller.
        io.reactivex.rxjava3.core.Observable.fromCallable { runCacheUpdates(from, to) }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { logUpdateSuccess(from, to, it) },
                { logUpdateError(from, to, it) }
            )
    }

    private fun runCacheUpdates(from: Int, to: Int) {
        // Independent checks, so an old install runs both steps in order. From 200000 both
        // cleanups run, from 210000 only dropCompanyTable runs, and from 221000 or later neither
        // runs.
        if (from < VER_INITIAL_200) {
            cacheCleanupManager.clearDatabaseFile()
        }
        if (from < VER_INITIAL_201) {
            cacheCleanupManager.dropCompanyTable()
        }
    }

    private fun logUpdateSuccess(from: Int, to: Int, unit: Unit) {
        wh.a_2.a.a("Successfully performed cache updates for: v$from -> v$to")
    }

    private fun logUpdateError(from: Int, to: Int, e: Throwable) {
        wh.a_2.a.e(e, "An error occurred running cache updates for: v$from -> v$to")
    }

    companion object {

        private const val VER_INITIAL = 19

        /**
         * Compared with the old version in runCacheUpdates: below this code the database file is
         * cleared.
         */
        private const val VER_INITIAL_200 = 208004

        /**
         * Below this old version the company table is dropped.
         */
        private const val VER_INITIAL_201 = 221000

        // the shared preference key for the version code
        private const val KEY_VERSION_CODE = "chat.application.update.account.version_code"
    }
}
