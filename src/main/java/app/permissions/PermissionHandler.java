/*
 * Runs runtime permission requests through a headless fragment and routes each answer to the
 * callback registered for its request code. Answers that arrive before any callback is registered
 * are parked per request code and handed over on registration, so checkOrRequestPermission and the
 * answer may come in either order. Callbacks stay registered after an answer.
 */
package app.permissions;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Headless fragment that runs the permission requests of its fragment manager's screen.
 */
public class PermissionHandler extends Fragment implements PermissionManager {
    /**
     * from looks the handler up under this tag, so repeated calls on one fragment manager reuse
     * the same handler.
     */
    private static final String TAG = "app.permissions.PermissionHandler";

    /**
     * Registering again for a request code replaces the earlier callback.
     */
    private final Map<Integer, PermissionCallback> callbacks = new HashMap<>();
    /**
     * Each parked answer is consumed by the next registration for its code; a newer answer for the
     * same code overwrites one not yet consumed.
     */
    private final Map<Integer, Boolean> pendingResults = new HashMap<>();

    public static PermissionHandler from(FragmentManager fragmentManager) {
        Fragment existing = fragmentManager.findFragmentByTag(TAG);
        if (existing instanceof PermissionHandler) {
            return (PermissionHandler) existing;
        }
        PermissionHandler handler = new PermissionHandler();
        // Committing now attaches the fragment before it is returned, so requireContext in
        // requestPermission works at once; allowing state loss lets this run after the host saved
        // its state.
        fragmentManager.beginTransaction().add(handler, TAG).commitNowAllowingStateLoss();
        return handler;
    }

    @Override
    public void checkOrRequestPermission(int requestCode, PermissionCallback callback) {
        callbacks.put(requestCode, callback);
        Boolean pending = pendingResults.remove(requestCode);
        if (pending != null) {
            deliver(requestCode, pending);
        }
    }

    @Override
    public void requestPermission(String permission, int requestCode) {
        // When the permission is already held, no dialog is shown and the grant is delivered (or
        // parked) at once.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            deliver(requestCode, true);
            return;
        }
        requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted: only onDismissed is called, and
        // nothing is parked if no callback is registered.
        if (grantResults.length == 0) {
            PermissionCallback callback = callbacks.get(requestCode);
            if (callback != null) {
                callback.onDismissed();
            }
            return;
        }
        // Only the first result is read, since requestPermission asks for one permission per
        // request.
        deliver(requestCode, grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    private void deliver(int requestCode, boolean granted) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            pendingResults.put(requestCode, granted);
            return;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        // The message is a string resource id; the toast is skipped when it is null or the
        // fragment has no context.
        Integer message = callback.getPermissionCode();
        if (message != null && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
        callback.onDenied();
    }
}
