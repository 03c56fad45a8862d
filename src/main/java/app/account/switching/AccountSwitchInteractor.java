package app.account.switching;

import app.lifecycle3.Attachable;

/**
 * Tells whether the signed-in account is being changed (while a logout runs), when the app must
 * not act for the account (AccountSessionProvider.canSwitchAccount).
 */
public final class AccountSwitchInteractor {
    private final Attachable logoutInteractor;

    public AccountSwitchInteractor(Attachable logoutInteractor) {
        this.logoutInteractor = logoutInteractor;
    }

    public boolean isSwitching() {
        return logoutInteractor.isDisposed();
    }
}
