package permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Runtime permission requests through the activity result API.
 */
object PermissionHelper {

    /**
     * Must run before the activity is started (e.g. from a property initializer).
     */
    @JvmStatic
    fun createLauncher(
        activity: ComponentActivity,
        onGranted: () -> Unit,
        onDenied: () -> Unit,
    ): ActivityResultLauncher<String> {
        return activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onGranted() else onDenied()
        }
    }

    /**
     * Launches the request only while the permission is not granted.
     */
    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, launch: (String) -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            launch(permission)
        }
    }
}
