package push;

import kotlinx.coroutines.CoroutineScope;

/**
 * The screen that asks the user for the notification permission on its presenter's behalf.
 */
public interface NotificationsPermissionView {

    /**
     * The scope the presenter runs its checks in; it ends with the screen.
     */
    CoroutineScope scope();

    void requestNotificationPermission();
}
