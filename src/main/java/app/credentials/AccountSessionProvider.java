/*
 * Answers session questions for the active account by reading its id from the
 * ActiveAccountRepository and then looking up values for that id in the AccountReader.
 */
package app.credentials;

import app.account.session.ActiveAccountRepository;
import app.account.switching.AccountSwitchInteractor;
import app.account2.AccountReader;
import app.inject.LaunchpadComponent;
import app.interactor.BaseDataInteractor;

public final class AccountSessionProvider extends BaseDataInteractor implements SessionInfo {

    private final ActiveAccountRepository accountRepo;
    private final AccountReader credentialsRepo;
    private final AccountSwitchInteractor switchInteractor;

    public AccountSessionProvider(
            ActiveAccountRepository activeAccountRepo,
            AccountReader credentialsRepo,
            AccountSwitchInteractor accountSwitchInteractor) {

        this.accountRepo = activeAccountRepo;
        this.credentialsRepo = credentialsRepo;
        this.switchInteractor = accountSwitchInteractor;
    }

    @Override
    public boolean canSwitchAccount() {
        // All three conditions must hold, and evaluation stops at the first false one, so with no
        // active account neither the switch interactor nor LaunchpadComponent is consulted.
        return hasActiveAccount() && !switchInteractor.isSwitching() && LaunchpadComponent.INSTANCE.isEnabled();
    }

    @Override
    public String getAuthToken() {
        String activeAccountId = getActiveAccountId();
        // A null active id yields null without querying the credentials repository.
        return activeAccountId != null ? credentialsRepo.getAuthToken(activeAccountId) : null;
    }

    @Override
    public String getRefreshToken() {
        String activeAccountId = getActiveAccountId();
        // The value comes from getUserData for the active id, not from getAuthToken.
        return activeAccountId != null ? credentialsRepo.getUserData(activeAccountId) : null;
    }

    @Override
    public boolean hasActiveAccount() {
        return accountRepo.hasActiveAccount();
    }

    @Override
    public void setActive(boolean active) {
        // loadData always throws UnsupportedOperationException, so this call ends in that
        // exception for either argument.
        loadData(active);
    }

    public Void loadData(boolean refresh) {
        throw new UnsupportedOperationException("loadData() not supported");
    }

    public String getActiveAccountId() {
        return accountRepo.getActiveAccountId();
    }
}
