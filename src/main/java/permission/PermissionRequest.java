package permission;

import androidx.annotation.Nullable;

public interface PermissionRequest {

    /**
     * One runtime permission request and the answers to it.
     */
    interface Callback {

        String permission();

        @Nullable
        Integer deniedMessage();

        void onPermissionGranted();

        void onPermissionDenied();

        void onPermissionDeniedPermanently();
    }
}
