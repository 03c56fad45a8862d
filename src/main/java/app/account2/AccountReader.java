package app.account2;

import android.accounts.Account;

/**
 * Read side of account storage. AccountWriter adds the calls that change it.
 */
public interface AccountReader {
  String getActiveAccountKey();
  String getAuthToken(String accountKey);
  String getUserData(String accountKey);

  long getLong2(String accountKey);

  String getString2(String key);

  boolean hasValue(String key);

  String getAccountUserData(Account account, String key);

  /**
   * The name of the Android account stored for the key (what AccountWriter.putSecret wrote).
   */
  default String getAccountName(String accountKey) {
    return getString2(accountKey);
  }

  /**
   * The user's person id stored for the key (what AccountWriter.setUserId wrote).
   */
  default long getPersonId(String accountKey) {
    return getLong2(accountKey);
  }

  /**
   * When the account's access token expires: -1, unknown (the launchpad's token exchange gives
   * no expiry, so none is stored).
   */
  default long getTokenExpiry(String accountKey) {
    return -1L;
  }
}
