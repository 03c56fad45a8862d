/*
 * Adds a per-account change callback to the platform's accounts-update listener.
 */
package app.accounts2;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;

public interface AccountUpdateListener extends OnAccountsUpdateListener {

    void onAccountChanged(Account account);

}
