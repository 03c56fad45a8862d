/*
 * Links SettingsView to NotificationSettingsPresenter. attach registers five listener objects on
 * the repository, shows the current state and starts loads. Each listener turns a success or
 * failure result into a view call. The account arrives separately through bindInteractor and is
 * kept for logout and later attaches. onViewDestroyed2 resets the repository and clears the
 * listeners, so each attach is paired with that teardown.
 */
package app.settings;

import android.content.Intent;
import android.content.res.Resources;

import app.chat.callbacks.ResultCallback;
import app.credentials.TimedSession;
import app.data.params.DataParams;
import app.dnd.ChatEventSource;
import app.dnd.ui.DoNotDisturbOptions;
import app.lifecycle3.Attachable;
import app.presenter.BasePresenter;
import account.ConversationResult;
import app.schedule.TimeWindow;

import com.zalvalin.chat.entity.dnd.DndStatus;
import com.zalvalin.chat.entity.settings.GlobalSettings;
import com.zalvalin.launchpad.entity.account.TeamworkAccount;

import java.util.Date;

import settings.notifications.NotificationSettingsPresenter;

public class SettingsPresenter extends BasePresenter {
    private final NotificationSettingsPresenter userSettingsRepository;
    /**
     * These listeners are created once, so every attach registers the same instances.
     */
    private final GlobalSettingsListener settingsListener = new GlobalSettingsListener();
    private final SaveErrorListener dndListener = new SaveErrorListener();
    private final UsernameListener usernameListener = new UsernameListener();
    private final DndStatusListener dndStatusListener = new DndStatusListener();
    private final AccountSettingsListener accountListener = new AccountSettingsListener();
    private final Attachable navigator;
    private final TimedSession analytics;

    /**
     * Null until AccountLoadListener delivers, and both logout and the view accept null.
     */
    private TeamworkAccount account;
    /**
     * A null value counts as DND not active.
     */
    private DndStatus dndStatus;

    SettingsPresenter(final NotificationSettingsPresenter repository, final Attachable navigator, final TimedSession analytics) {
        this.userSettingsRepository = repository;
        this.navigator = navigator;
        this.analytics = analytics;
    }

    /**
     * Static entry points that the inner listeners call.
     */
    static void setAccount(final SettingsPresenter instance, final TeamworkAccount account) {
        instance.account = account;
    }

    static void handleSettings(final SettingsPresenter instance, final l1.e_2 data) {
        instance.onDndStatusLoaded(data);
    }

    static void handleUsername(final SettingsPresenter instance, final String data) {
        instance.onUsernameLoaded(data);
    }

    public void logout() {
        final TeamworkAccount current = account;
        // With no account loaded, the progress dialog gets a null name.
        final String name = current == null ? null : current.getUserBaseInfo().getFirstName();

        SettingsView view = (SettingsView) getRequiredView();
        view.showLogoutProgress(name);

        navigator.logout();
    }

    private class AccountLoadListener implements ResultCallback {
        public void onAccountLoaded(final ConversationResult result, final DataParams params) {
            // The account is stored before it is shown, so later attaches can show it without a
            // reload.
            setAccount(SettingsPresenter.this, result.getAccount());
            ((SettingsView) getRequiredView()).showAccount(result.getAccount());
        }

        @Override
        public void onFlagResult(boolean networkFailure, DataParams params) {
            // A failed load only goes to wh.a_2.h with the network flag, and the view is left
            // unchanged.
            wh.a_2.h("Failed to load User Account data: isNetworkError: %s", networkFailure);
        }

        @Override
        public void onValueResult(Object item, DataParams params) {
            onAccountLoaded((ConversationResult) item, params);
        }
    }

    /**
     * A saved handle updates the view and shows a confirmation. A network failure shows the
     * fallback text, and onHandleError shows the value it receives.
     */
    private class UsernameListener implements NotificationSettingsPresenter.UserHandleListener {
        public void onUsernameSaved(final String value, final DataParams params) {
            handleUsername(SettingsPresenter.this, value);
        }

        @Override
        public void onFlagResult(final boolean networkFailure, final DataParams params) {
            showUsernameError(null);
        }

        @Override
        public void onHandleError(final String value) {
            showUsernameError(value);
        }

        @Override
        public void onValueResult(final Object value, final DataParams params) {
            onUsernameSaved((String) value, params);
        }
    }

    /**
     * Success is ignored, and any failure shows the save error.
     */
    private class SaveErrorListener implements NotificationSettingsPresenter.GlobalSettingsListener {
        public void onDndLoaded(final kotlin.Unit value, final DataParams params) {
            // NO-OP
        }

        @Override
        public void onFlagResult(final boolean networkFailure, final DataParams params) {
            ((SettingsView) getRequiredView()).showSaveError();
        }

        @Override
        public void onValueResult(final Object value, final DataParams params) {
            onDndLoaded((kotlin.Unit) value, params);
        }
    }

    /**
     * Loaded settings set the email switch, and a failure leaves the switch as it was.
     */
    class GlobalSettingsListener implements NotificationSettingsPresenter.EmailNotificationsListener {
        public void onSettingsLoaded(final GlobalSettings settings, final DataParams params) {
            ((SettingsView) getRequiredView()).setEmailNotificationsChecked(settings.getEmailNotificationsEnabled());
        }

        @Override
        public void onFlagResult(final boolean networkFailure, final DataParams params) {
            // NO-OP
        }

        @Override
        public void onValueResult(final Object value, final DataParams params) {
            onSettingsLoaded((GlobalSettings) value, params);
        }
    }

    /**
     * Success shares onDndStatusLoaded with DndStatusListener, while failure shows the onConfirm
     * toast.
     */
    private class AccountSettingsListener implements ChatEventSource.ChatEventListener {
        public void onAccountSettingsSaved(final l1.e_2 data, final DataParams params) {
            handleSettings(SettingsPresenter.this, data);
        }

        @Override
        public void onFlagResult(final boolean networkFailure, final DataParams params) {
            ((SettingsView) getRequiredView()).onConfirm();
        }

        @Override
        public void onValueResult(final Object value, final DataParams params) {
            onAccountSettingsSaved((l1.e_2) value, params);
        }
    }

    /**
     * A failure here shows the DND error instead.
     */
    private class DndStatusListener implements ChatEventSource.ChatEventListener {
        public void onDndStatusSaved(final l1.e_2 data, final DataParams params) {
            handleSettings(SettingsPresenter.this, data);
        }

        @Override
        public void onFlagResult(final boolean networkFailure, final DataParams params) {
            ((SettingsView) getRequiredView()).showDndError();
        }

        @Override
        public void onValueResult(final Object value, final DataParams params) {
            onDndStatusSaved((l1.e_2) value, params);
        }
    }

    /**
     * Runs on each attach and is undone by clearListeners in onViewDestroyed2.
     */
    private void registerListeners() {
        userSettingsRepository.setEmailNotificationsListener(settingsListener);
        userSettingsRepository.setGlobalSettingsListener(dndListener);
        userSettingsRepository.setUserHandleListener(usernameListener);
        userSettingsRepository.addDndStatusListener(dndStatusListener);
        userSettingsRepository.setStateListener(accountListener);
    }

    private boolean isDndActive() {
        final DndStatus status = dndStatus;
        // DND counts as active only while a status exists that has not expired at the current
        // time.
        return (status != null) && (!status.isExpired(new Date()));
    }

    private void applyDndOption(final TimeWindow option) {
        userSettingsRepository.setMessageListener(option);
    }

    private void onDndStatusLoaded(final l1.e_2 data) {
        ((SettingsView) getRequiredView()).setAvatarVisible(data.f());
        dndStatus = (DndStatus) data.j(() -> null);
    }

    private void onUsernameLoaded(String username) {
        ((SettingsView) getRequiredView()).setUsername(username);
        ((SettingsView) getRequiredView()).showHandleUpdated();
    }

    public void handleResult(final int requestCode, final int resultCode, final Intent data) {
        // 316 is the code onDndClick passes to showDndDialog. Only result code -1 reads
        // EXTRA_SELECTED_OPTION, so data must be non-null in that case.
        if (requestCode == 316) {
            if (resultCode == -1) {
                final TimeWindow dnd = (TimeWindow) data.getSerializableExtra("EXTRA_SELECTED_OPTION");
                applyDndOption(dnd);
            }
        }
    }

    boolean setUsername(final String newHandle) {
        // An unchanged handle sends no request. For current "abc" and input "abd",
        // updateUserHandle("abd") runs. false is always returned, so the preference never stores
        // the value itself.
        if (newHandle.equals(userSettingsRepository.getUserHandle())) {
            return false;
        }

        userSettingsRepository.updateUserHandle(newHandle);
        return false;
    }

    long getTimestamp() {
        return userSettingsRepository.getUserId();
    }

    void onDndClick() {
        // Active DND asks for deactivation. Otherwise the options dialog starts from the current
        // time with code 316.
        if (isDndActive()) {
            ((SettingsView) getRequiredView()).confirmDeactivateDnd();
        } else {
            ((SettingsView) getRequiredView()).showDndDialog(new DoNotDisturbOptions(new Date()), 316);
        }
    }

    void showUsernameError(String handle) {
        final Resources res = ((SettingsView) getRequiredView()).getResources();
        // A null handle, as from a network failure, is replaced by a fixed string before
        // formatting.
        handle = (handle == null) ? res.getString(2131951875) : handle;
        ((SettingsView) getRequiredView()).showToast(res.getString(2131951830, handle));
    }

    boolean setEmailNotifications(final boolean enabled) {
        userSettingsRepository.setEmailNotifications(enabled);
        return false;
    }

    /**
     * Every subscribed event ends up here; the username and the settings are reloaded.
     */
    void refresh() {
        refreshUsername();
        userSettingsRepository.loadSettings();
    }

    private void refreshUsername() {
        ((SettingsView) getRequiredView()).setUsername(userSettingsRepository.getUserHandle());
        userSettingsRepository.loadUserHandle(true);
    }

    public void attach(final SettingsView view) {
        // The view is attached first so getRequiredView works for later results, and listeners are
        // registered before any load starts.
        super.attachView(view);
        view.showAccount(account);
        view.setVersion("2.33.0");
        registerListeners();
        refreshUsername();
        userSettingsRepository.loadSettings();
        analytics.setActive(false);
    }

    @Override
    public void onViewDestroyed2() {
        super.onViewDestroyed2();
        userSettingsRepository.reset();
        userSettingsRepository.clearListeners();
    }

    @Override
    public void attachView(Object view) {
        attach((SettingsView) view);
    }

    @Override
    protected void setupInteractors() {
        // Account results from the TimedSession interactor arrive in a new AccountLoadListener.
        bindInteractor(analytics, new AccountLoadListener());
    }
}
