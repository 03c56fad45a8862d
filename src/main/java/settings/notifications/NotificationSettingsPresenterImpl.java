/*
 * Connects a notification settings screen to three sources: the global settings requests, the
 * current-user repository with stored account preferences, and a DND event source. Each request is
 * built with onSuccess/onError lambdas, given a data strategy, and registered with addCallback
 * under a string key. Results pass through two inner callback objects. These forward to whichever
 * listener field is set when the result arrives, so results that come after clearListeners or
 * reset reach no one. The start, stop, reset and setActive calls run the base behaviour first and
 * then drive the DND source; disconnect and the state and listener setters delegate straight to
 * it.
 */
package settings.notifications;

import app.account2.AccountPrefs;
import subscription.CallbackRef;
import app.chat.callbacks.ResultCallback;
import app.data.params.DataParams;
import app.dnd.ChatEventSource;
import app.interactor.BaseDataInteractor;
import errors.ErrorLogger;
import app.schedule.TimeWindow;
import currentuser.CurrentUserRepository;
import chat.settings.GlobalSettingsRequests;

import com.zalvalin.chat.data.access.settings.payload.UpdateGlobalSettingsPayload;
import com.zalvalin.chat.data.api.people.response.PutHandleErrorResponse;
import com.zalvalin.data.api.network.TeamworkHttpException;
import com.zalvalin.data.repository.request.DataStrategy;

public final class NotificationSettingsPresenterImpl extends BaseDataInteractor implements NotificationSettingsPresenter {
    private final AccountPrefs credentials;
    private final GlobalSettingsRequests globalSettingsRepository;
    private final CurrentUserRepository currentUserRepository;
    private final ChatEventSource dndInteractor;
    /**
     * Copied once in the constructor, whereas getUserHandle reads the stored preferences on every
     * call.
     */
    private final long userId;
    /**
     * Listener fields may be null; they are set by the setters and nulled by clearListeners and
     * reset, and the inner callbacks read them at delivery time.
     */
    private NotificationSettingsPresenter.UserHandleListener userHandleListener;
    private NotificationSettingsPresenter.EmailNotificationsListener emailListener;
    private NotificationSettingsPresenter.GlobalSettingsListener globalSettingsListener;
    /**
     * Single instances created in the constructor; request lambdas and reportUserHandleError
     * deliver through these rather than touching the listener fields directly.
     */
    private final NotificationSettingsPresenterImpl.UserHandleCallback userHandleCallback;
    private final NotificationSettingsPresenterImpl.GlobalSettingsCallback globalSettingsCallback;

    public NotificationSettingsPresenterImpl(AccountPrefs credentialsRepository,
                                             CurrentUserRepository currentUserRepo,
                                             GlobalSettingsRequests globalSettingsRepo,
                                             ChatEventSource dndInteractor) {
        super();
        this.credentials = credentialsRepository;
        this.currentUserRepository = currentUserRepo;
        this.globalSettingsRepository = globalSettingsRepo;
        this.dndInteractor = dndInteractor;
        this.userId = credentialsRepository.getUserId();
        this.userHandleCallback = new NotificationSettingsPresenterImpl.UserHandleCallback();
        this.globalSettingsCallback = new NotificationSettingsPresenterImpl.GlobalSettingsCallback();
    }

    /**
     * Chooses how a failed handle update reaches the handle listener: a server message when one is
     * parsed, otherwise a report flag.
     */
    private final void reportUserHandleError(Exception error) {
        if (error instanceof TeamworkHttpException) {
            // An HTTP failure carries a parsed error body, and its message goes to onHandleError.
            // When there is no body, the failure is reported as for other failures.
            PutHandleErrorResponse response = (PutHandleErrorResponse)((TeamworkHttpException)error).getError();
            if (response != null) {
                this.userHandleCallback.onHandleError(response.getMessage());
            } else {
                this.userHandleCallback.onFlagResult(ErrorLogger.shouldReport(error), DataParams.Companion.getDefault());
            }

        } else {
            // Non-HTTP failures send a flag saying whether ErrorLogger considers the error
            // reportable, with default params.
            boolean shouldReport = ErrorLogger.shouldReport(error);
            this.userHandleCallback.onFlagResult(shouldReport, DataParams.Companion.getDefault());
        }
    }

    /**
     * These static helpers take the presenter explicitly; each request lambda passes this, and
     * each helper delivers through the matching inner callback with default DataParams.
     */
    private static final void notifyGlobalSettingsSuccess(NotificationSettingsPresenterImpl presenter, kotlin.Unit it) {
        presenter.globalSettingsCallback.onGlobalSettingsUpdated(it, DataParams.Companion.getDefault());
    }

    private static final void notifyGlobalSettingsError(NotificationSettingsPresenterImpl presenter, Exception it) {
        boolean shouldReport = ErrorLogger.shouldReport(it);
        presenter.globalSettingsCallback.onFlagResult(shouldReport, DataParams.Companion.getDefault());
    }

    /**
     * The repository's boolean is not consulted; the listener receives the handle that was
     * requested, not one read back from storage.
     */
    private static final void notifyUserHandleSuccess(NotificationSettingsPresenterImpl presenter, String handle, boolean result) {
        presenter.userHandleCallback.onUserHandleUpdated(handle, DataParams.Companion.getDefault());
    }

    private static final void notifyUserHandleError(NotificationSettingsPresenterImpl presenter, Exception it) {
        presenter.reportUserHandleError(it);
    }

    @Override
    public void setMessageListener(TimeWindow dndOption) {
        this.dndInteractor.setMessageListener(dndOption);
    }

    @Override
    public void addDndStatusListener(ChatEventSource.ChatEventListener dndStatusListener) {
        this.dndInteractor.registerListener(dndStatusListener);
    }

    @Override
    public void setUserHandleListener(NotificationSettingsPresenter.UserHandleListener updateUserHandleListener) {
        this.userHandleListener = updateUserHandleListener;
    }

    /**
     * The base interactor is stopped before the DND source; start below uses the same base-first
     * order.
     */
    @Override
    public void stop() {
        super.stop();
        this.dndInteractor.stop();
    }

    @Override
    public void start() {
        super.start();
        this.dndInteractor.start();
    }

    @Override
    public void setGlobalSettingsListener(NotificationSettingsPresenter.GlobalSettingsListener updateGlobalSettingsListener) {
        this.globalSettingsListener = updateGlobalSettingsListener;
    }

    @Override
    public String getUserHandle() {
        // Read from account preferences on each call rather than cached, which loadUserHandle
        // relies on to compare handles before and after a refresh.
        return this.credentials.getUserName();
    }

    @Override
    public void disconnect() {
        this.dndInteractor.disconnect();
    }

    @Override
    public void setStateListener(ChatEventSource.ChatEventListener dndStatusListener) {
        this.dndInteractor.setStateListener(dndStatusListener);
    }

    @Override
    public long getUserId() {
        return this.userId;
    }

    /**
     * Activating or deactivating the screen also switches the DND source to the same state.
     */
    private final void applyDndStatus(boolean newActive) {
        this.dndInteractor.setActive(newActive);
    }

    @Override
    public void setEmailNotifications(boolean on) {
        // The noCache strategy sends the update every time; the key includes the flag, so on=true
        // gives "updateEmailNotificationstrue" and the two values use distinct keys.
        CallbackRef emailCallback = this.globalSettingsRepository.updateGlobalSettings(new UpdateGlobalSettingsPayload(on)).onSuccess(result -> notifyGlobalSettingsSuccess(this, (kotlin.Unit) result)).onError(error -> notifyGlobalSettingsError(this, error)).withStrategy(DataStrategy.noCache).build();
        this.addCallback("updateEmailNotifications" + on, emailCallback);
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Loads global settings under the key "globalSettings" with the new active flag, then
        // applies the same flag to DND; loadSettings reaches here with true.
        this.loadWithMode(this.globalSettingsRepository.getGlobalSettings(), "globalSettings", active);
        this.applyDndStatus(active);
    }

    @Override
    public void updateUserHandle(String newHandle) {
        CallbackRef callback = this.currentUserRepository.updateHandle(newHandle).onSuccess(result -> notifyUserHandleSuccess(this, newHandle, (Boolean) result)).onError(error -> notifyUserHandleError(this, error)).withStrategy(DataStrategy.noCache).build();
        // The key is built from the handle stored before this update, not from newHandle.
        this.addCallback("updateUserHandle" + this.getUserHandle(), callback);
    }

    /**
     * The e-mail listener receives the loaded global settings as one of this interactor's
     * listeners (see setActive).
     */
    @Override
    public void setEmailNotificationsListener(NotificationSettingsPresenter.EmailNotificationsListener emailNotificationsListener) {
        this.emailListener = emailNotificationsListener;
        registerListener(emailNotificationsListener);
    }

    @Override
    public void loadSettings() {
        setActive(true);
    }

    @Override
    public void loadUserHandle(boolean forceRefresh) {
        // Captured before the request so the success lambda can tell whether the refresh changed
        // the stored handle.
        final String previousHandle = getUserHandle();
        CallbackRef callback = this.currentUserRepository.currentUserRequest().onSuccess(result -> {
            String handle = getUserHandle();
            // Only a non-null, changed handle is reported: previous "old" and refreshed "new"
            // sends "new" to the handle listener, while an unchanged handle sends nothing. No
            // onError is attached, so failures send nothing either.
            if (handle != null && !handle.equals(previousHandle)) {
                this.userHandleCallback.onUserHandleUpdated(handle, DataParams.Companion.getDefault());
            }
        }).withStrategy(forceRefresh ? DataStrategy.noCache : DataStrategy.DEFAULT).build();
        this.addCallback("loadUserHandle", callback);
    }

    @Override
    public void clearListeners() {
        // Only the e-mail listener was registered with the base interactor, so only it needs
        // unregistering; the other two are plain fields.
        if (this.emailListener != null) {
            unregisterListener(this.emailListener);
        }
        this.userHandleListener = null;
        this.emailListener = null;
        this.globalSettingsListener = null;
    }

    @Override
    public void reset() {
        // Resets base state and the DND source, then drops all three listener fields; unlike
        // clearListeners, this method makes no unregisterListener call of its own.
        super.reset();
        this.dndInteractor.reset();
        this.userHandleListener = null;
        this.emailListener = null;
        this.globalSettingsListener = null;
    }

    /**
     * Forwards global settings results to the current listener; each method copies the field to a
     * local before the null check, so the check and the call see the same reference.
     */
    public final class GlobalSettingsCallback implements NotificationSettingsPresenter.GlobalSettingsListener {
        public void onGlobalSettingsUpdated(kotlin.Unit data, DataParams params) {
            ResultCallback listener = globalSettingsListener;
            if (listener != null) {
                listener.onValueResult(data, params);
            }
        }

        @Override
        public void onFlagResult(boolean isTrue, DataParams params) {
            ResultCallback listener = globalSettingsListener;
            if (listener != null) {
                listener.onFlagResult(isTrue, params);
            }
        }

        @Override
        public void onValueResult(Object data, DataParams params) {
            // A generic value result must be a Unit; any other type throws ClassCastException.
            onGlobalSettingsUpdated((kotlin.Unit) data, params);
        }
    }

    /**
     * Same forwarding as GlobalSettingsCallback, but for the handle listener, plus onHandleError
     * for server messages from a failed handle update.
     */
    public final class UserHandleCallback implements NotificationSettingsPresenter.UserHandleListener {
        public void onUserHandleUpdated(String data, DataParams params) {
            ResultCallback listener = userHandleListener;
            if (listener != null) {
                listener.onValueResult(data, params);
            }
        }

        @Override
        public void onFlagResult(boolean isTrue, DataParams params) {
            ResultCallback listener = userHandleListener;
            if (listener != null) {
                listener.onFlagResult(isTrue, params);
            }
        }

        @Override
        public void onHandleError(String message) {
            NotificationSettingsPresenter.UserHandleListener listener = userHandleListener;
            if (listener != null) {
                listener.onHandleError(message);
            }
        }

        /**
         * A generic value result must be a String; any other type throws ClassCastException.
         */
        @Override
        public void onValueResult(Object data, DataParams params) {
            onUserHandleUpdated((String) data, params);
        }
    }
}
