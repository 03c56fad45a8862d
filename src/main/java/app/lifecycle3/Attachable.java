package app.lifecycle3;

import app.session3.AccountActions;

/**
 * Holds AccountActions callbacks and exposes an enabled flag and a disposal state.
 */
public interface Attachable {
    boolean isEnabled();

    void addCallback(final AccountActions callback);

    void removeCallback(final AccountActions listener);

    void dispose();

    boolean isDisposed();

    // The names the callers use to start the logout (LogoutController, LogoutJobIntentService,
    // SettingsPresenter); each hands on to isEnabled, which starts it.

    default void execute() {
        isEnabled();
    }

    default void logout() {
        isEnabled();
    }

    // The name LoginInitializer adds the logout navigator under.

    default void addLogoutListener(final AccountActions listener) {
        addCallback(listener);
    }
}
