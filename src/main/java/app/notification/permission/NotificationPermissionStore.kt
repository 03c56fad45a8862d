/*
 * Keeps a preference flag for whether to ask for notification permission, reading and writing it
 * on ioDispatcher. load returns false whenever isReady holds. Otherwise it returns the stored
 * flag, which defaults to true. isReady checks POST_NOTIFICATIONS only on TIRAMISU or later.
 */
package app.notification.permission

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import app.source.LoadableSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class NotificationPermissionStore(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val preferences: SharedPreferences
) : LoadableSource {

    /**
     * Supplies the device SDK version.
     */
    private var sdkVersionProvider: () -> Int = { Build.VERSION.SDK_INT }

    override suspend fun load(): Boolean =
        withContext(ioDispatcher) {
            // Example: SDK 33 with permission granted returns false without reading preferences.
            // Permission denied and no stored value returns true.
            if (isReady()) {
                false
            } else {
                preferences.getBoolean(KEY_SHOULD_REQUEST_NOTIFICATIONS_PERMISSION, true)
            }
        }

    override suspend fun refresh(value: Boolean) {
        withContext(ioDispatcher) {
            val editor = preferences.edit()
            editor.putBoolean(KEY_SHOULD_REQUEST_NOTIFICATIONS_PERMISSION, value)
            // apply commits the edit asynchronously.
            editor.apply()
        }
    }

    override fun isReady(): Boolean =
        if (sdkVersionProvider.invoke() >= Build.VERSION_CODES.TIRAMISU) {
            context.checkSelfPermission(
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Below TIRAMISU the permission is treated as already granted.
            true
        }

    companion object {
        private const val KEY_SHOULD_REQUEST_NOTIFICATIONS_PERMISSION = "key_should_request_notifications_permission"
    }
}
