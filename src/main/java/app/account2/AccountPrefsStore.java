/*
 * Credential store that serves any account: each getAccountPrefs call opens, in private mode, the
 * preferences file named after the key it is given, and nothing is cached between calls.
 */
package app.account2;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalvalin.auth.AccountCredentialStore;

import crypto.CryptoCipher;

public class AccountPrefsStore extends AccountCredentialStore implements AccountWriter {
  public AccountPrefsStore(Context context, CryptoCipher crypto, AccountManager accountManager) {
    super(context, crypto, accountManager);
  }

  @Override
  protected SharedPreferences getAccountPrefs(String accountKey) {
    SharedPreferences prefs = this.getContext().getSharedPreferences(AccountCredentialStore.Companion.getPreferencesName(accountKey), 0);
    return prefs;
  }
}
