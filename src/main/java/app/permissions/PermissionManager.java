package app.permissions;

/**
 * Asks for runtime permissions and tells the callback registered under the request code.
 */
public interface PermissionManager {

    /**
     * Registers the callback for the request code; an answer that came while none was registered
     * is handed on now.
     */
    void checkOrRequestPermission(int requestCode, PermissionCallback callback);

    /**
     * Grants at once when the permission is held already; otherwise asks the user.
     */
    void requestPermission(String permission, int requestCode);

    interface PermissionCallback {

        String getPermission();

        /** The message shown when the permission is refused; null for none. */
        Integer getPermissionCode();

        void onDenied();

        void onDismissed();

        void onGranted();
    }
}
