/*
 * A headless fragment, found or added once per FragmentManager under a fixed tag, that requests
 * one runtime permission per call. launchRequest answers at once when the permission is already
 * held. Otherwise the callback waits in a map keyed by request code until
 * onRequestPermissionsResult removes it and reports granted, denied or denied permanently.
 */
package permissions;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import permission.PermissionRequest;

/**
 * A headless fragment that asks for runtime permissions and hands the answer to the request that
 * asked, by request code.
 */
public class ChatRouter extends Fragment {
    private static final String TAG = "ChatRouter";

    private final Map<Integer, PermissionRequest.Callback> requests = new HashMap<>();

    public static ChatRouter create(FragmentManager fragmentManager) {
        Fragment existing = fragmentManager.findFragmentByTag(TAG);
        if (existing instanceof ChatRouter) {
            return (ChatRouter) existing;
        }
        ChatRouter router = new ChatRouter();
        // commitNow adds the fragment synchronously, so a later create on the same manager finds
        // it by tag instead of adding a second one.
        fragmentManager.beginTransaction().add(router, TAG).commitNow();
        return router;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void launchRequest(int requestCode, PermissionRequest.Callback request) {
        if (hasPermission(request.permission())) {
            request.onPermissionGranted();
            return;
        }
        // A second launch with the same request code replaces the earlier callback, which then
        // never hears back.
        requests.put(requestCode, request);
        requestPermission(request.permission(), requestCode);
    }

    @SuppressWarnings("deprecation")
    public void requestPermission(String permission, int requestCode) {
        requestPermissions(new String[] {permission}, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Removing the callback before dispatch means each stored callback is answered at most
        // once; unknown codes are ignored.
        PermissionRequest.Callback request = requests.remove(requestCode);
        if (request == null) {
            return;
        }
        // An empty grantResults array counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            request.onPermissionGranted();
            return;
        }
        Integer deniedMessage = request.deniedMessage();
        if (deniedMessage != null) {
            Toast.makeText(requireContext(), deniedMessage, Toast.LENGTH_SHORT).show();
        }
        // When the system would no longer show a rationale after a denial, the user has blocked
        // further prompts, so the callback gets onPermissionDeniedPermanently.
        if (shouldShowRequestPermissionRationale(request.permission())) {
            request.onPermissionDenied();
        } else {
            request.onPermissionDeniedPermanently();
        }
    }
}
