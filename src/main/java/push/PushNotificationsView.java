package push;

import mvp.Presenter;

/**
 * The notification-permission presenter as its screen sees it: the screen reports the outcome of
 * the permission request back through onPermissionResult.
 */
public interface PushNotificationsView extends Presenter {
    void onPermissionResult();

    /**
     * False when the presenter starts its work itself once the view is attached.
     */
    boolean shouldLoadOnAttach();
}
