/*
 * Extends AccountSource with operations that update, rename and delete a given Android account.
 */
package app.account8;

import android.accounts.Account;

import com.zalvalin.launchpad.entity.account.KeyedTeamworkAccount;

public interface AccountStore extends AccountSource {
    void updateAccount(Account account, KeyedTeamworkAccount teamworkAccount);

    void renameAccount(Account account, String label);

    void deleteAccount(Account account);
}
