/*
 * Implements the account status check by delegating to a session info object supplied at
 * construction.
 */
package app.account;

import app.credentials.SessionInfo;
import app.interactor.BaseDataInteractor;

import kotlin.jvm.internal.l_2;

public final class AccountStatusImpl extends BaseDataInteractor implements AccountStatus {
    private final SessionInfo accountInfo;

    public AccountStatusImpl(SessionInfo accountInfoInteractor) {
        super();
        l_2.e(accountInfoInteractor, "accountInfoInteractor");
        this.accountInfo = accountInfoInteractor;
    }

    @Override
    public boolean isActive() {
        // Active here means the session allows switching account; no other state is consulted.
        return this.accountInfo.canSwitchAccount();
    }
}
