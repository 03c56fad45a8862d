/*
 * Specializes BaseLogoutInteractor, to which it forwards six dependencies, and keeps one extra
 * TextListener. When the base class calls onAccountDataCleared, the account key is passed on to
 * that listener's showError. The base constructor runs before this class checks any argument for
 * null, because Java requires the super call first, so the base sees the arguments unchecked.
 */
package account.session;

import app.account.session.AccountSessionApi;
import app.account8.AccountSource;
import app.account2.AccountWriter;
import app.inject.TextListener;
import app.lifecycle3.BaseLogoutInteractor;
import logout.LogoutRepository;

import dagger.Lazy;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class AccountLogoutInteractor extends BaseLogoutInteractor {

    /**
     * Receives the key of each account whose data the base class reports as cleared.
     */
    private final TextListener componentsManager;

    public AccountLogoutInteractor(LogoutRepository logoutRepo,
                                   AccountSource accountsRepo,
                                   AccountSessionApi manageAccountsRepo,
                                   AccountWriter credentialsRepo,
                                   Lazy accountActivationInteractor,
                                   Executor ioExecutor,
                                   TextListener componentsLifecycleManager) {
        // Must come first in the constructor, so the base receives the arguments before the null
        // checks below run.
        super(logoutRepo,
                accountsRepo,
                manageAccountsRepo,
                credentialsRepo,
                accountActivationInteractor,
                ioExecutor);
        // Each null argument fails with a NullPointerException that names the parameter.
        Intrinsics.checkNotNullParameter(logoutRepo, "logoutRepo");
        Intrinsics.checkNotNullParameter(accountsRepo, "accountsRepo");
        Intrinsics.checkNotNullParameter(manageAccountsRepo, "manageAccountsRepo");
        Intrinsics.checkNotNullParameter(credentialsRepo, "credentialsRepo");
        Intrinsics.checkNotNullParameter(accountActivationInteractor, "accountActivationInteractor");
        Intrinsics.checkNotNullParameter(ioExecutor, "ioExecutor");
        // This parameter is checked last, so a null here still leaves the base constructor already
        // run.
        Intrinsics.checkNotNullParameter(componentsLifecycleManager, "componentsLifecycleManager");
        this.componentsManager = componentsLifecycleManager;
    }

    @Override
    protected void onAccountDataCleared(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        // The account key itself is passed as the text argument of showError.
        this.componentsManager.showError(accountKey);
    }
}
