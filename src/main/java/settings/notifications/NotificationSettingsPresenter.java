package settings.notifications;

import app.chat.callbacks.ResultCallback;
import app.dnd.ChatEventSource;
import app.dnd.ConnectionEventHandler;
import app.interactor.LifecycleController;

/**
 * Results of handle and global-settings updates reach the listeners set here. They may be null,
 * and then nothing is delivered.
 */
public interface NotificationSettingsPresenter extends LifecycleController, ConnectionEventHandler {
    String getUserHandle();
    long getUserId();
    void updateUserHandle(String userHandle);
    void setEmailNotifications(boolean on);
    void setUserHandleListener(UserHandleListener updateUserHandleListener);
    void setGlobalSettingsListener(GlobalSettingsListener updateGlobalSettingsListener);
    void addDndStatusListener(ChatEventSource.ChatEventListener dndStatusListener);
    void setEmailNotificationsListener(EmailNotificationsListener emailNotificationsListener);
    /** Loads the global settings (to the e-mail listener) and the DND status. */
    void loadSettings();
    /** Reloads the signed-in user; a changed handle goes to the handle listener. */
    void loadUserHandle(boolean forceRefresh);
    void clearListeners();

    interface EmailNotificationsListener extends ResultCallback {}
    interface GlobalSettingsListener extends ResultCallback {}
    interface UserHandleListener extends ResultCallback {
        /**
         * Receives the server's message when a handle update fails with an HTTP error body.
         */
        void onHandleError(String message);
    }
}
