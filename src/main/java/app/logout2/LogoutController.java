/*
 * Ties account changes to logout. execute registers this controller as an accounts listener on the
 * session API; nothing is received before that call. When onAccountChanged fires, the message
 * describes the account as removed by the user, and the stored logout interactor is run.
 * onAccountsUpdated only reports the new account count and takes no action.
 */
package app.logout2;

import android.accounts.Account;

import kotlin.jvm.internal.l_2;

import app.lifecycle3.Attachable;

import app.account.session.AccountSessionApi;

import app.accounts2.AccountUpdateListener;

public class LogoutController implements RemoveAccountInteractor, AccountUpdateListener {

    private final Attachable logoutInteractor;
    private final AccountSessionApi accountsRepository;

    public LogoutController(Attachable logoutInteractor, AccountSessionApi accountsRepo) {
        l_2.e(logoutInteractor, "logoutInteractor");
        l_2.e(accountsRepo, "accountsRepo");
        this.logoutInteractor = logoutInteractor;
        this.accountsRepository = accountsRepo;
    }

    @Override
    public void execute() {
        // Each call adds this controller as a listener again; the repository decides how repeats
        // are handled.
        accountsRepository.addAccountsListener(this);
    }

    @Override
    public void onAccountChanged(Account account) {
        l_2.e(account, "account");
        wh.a_2.a.t("Active account '" + account + "' removed by the user, logging out...");
        // Logout runs synchronously inside the account callback.
        logoutInteractor.execute();
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        l_2.e(accounts, "accounts");
        wh.a_2.a.j("Android accounts updated: new count is " + accounts.length);
    }
}
