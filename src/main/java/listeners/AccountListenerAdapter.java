package listeners;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;

import app.account.session.ActiveAccountRepository;
import app.accounts2.AccountUpdateListener;

import java.util.Arrays;

/**
 * Hands the platform's account updates to an AccountUpdateListener, and tells it when the active
 * account is no longer among the accounts (removed in the system settings).
 */
public final class AccountListenerAdapter implements OnAccountsUpdateListener {
    private final ActiveAccountRepository accounts;
    private final AccountUpdateListener listener;

    public AccountListenerAdapter(ActiveAccountRepository accounts, AccountUpdateListener listener) {
        this.accounts = accounts;
        this.listener = listener;
    }

    @Override
    public void onAccountsUpdated(Account[] updatedAccounts) {
        listener.onAccountsUpdated(updatedAccounts);
        Account active = accounts.getActiveAndroidAccount();
        if (active != null && !Arrays.asList(updatedAccounts).contains(active)) {
            listener.onAccountChanged(active);
        }
    }
}
