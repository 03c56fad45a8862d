/*
 * Binds the inherited credential store to one account key fixed at construction, so its getters
 * need no key argument. Each getter passes that key to an inherited per-key reader, and
 * getAccountPrefs supplies the single preferences file, which is opened lazily on first use.
 */
package app.account2;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.zalvalin.auth.AccountCredentialStore;

import crypto.CryptoCipher;

public class AccountKeyPrefs extends AccountCredentialStore implements AccountPrefs {
  private final Lazy preferences;
  private final String accountKey;

  public AccountKeyPrefs(String accountKey, Context context, CryptoCipher crypto, AccountManager accountManager) {
    super(context, crypto, accountManager);
    this.accountKey = accountKey;
    AccountKeyPrefs self = this;
    preferences = LazyKt.lazy(() -> createPreferences(context, self));
  }

  // Opens the preferences file of the given account; called once, on first use.
  private static SharedPreferences createPreferences(Context context, AccountKeyPrefs prefs) {
    // Mode 0 is Context.MODE_PRIVATE. The file name is derived from the key, so each account key
    // gets its own file.
    return context.getSharedPreferences(AccountCredentialStore.Companion.getPreferencesName(prefs.accountKey), 0);
  }

  private SharedPreferences getPreferences() {
    Object value = preferences.getValue();
    return (SharedPreferences) value;
  }

  /**
   * Ignores the key it is given and always returns this account's file, so inherited lookups read
   * accountKey's data whatever key they pass.
   */
  @Override
  protected SharedPreferences getAccountPrefs(String accountKey) {
    return getPreferences();
  }

  @Override
  public String getBaseUrl() {
    return this.getBaseUrl(this.accountKey);
  }

  @Override
  public long getUserId() {
    return this.getLong2(this.accountKey);
  }

  @Override
  public String getUserName() {
    return this.getUserData(this.accountKey);
  }

  @Override
  public String getRefreshToken() {
    return this.getAccountRegion(this.accountKey);
  }

  @Override
  public String getAuthority() {
    return this.getAuthToken(this.accountKey);
  }
}
