/*
 * Declares the getters for one account's stored values, extending AccountInfo.
 */
package app.account2;

import account.AccountInfo;

public interface AccountPrefs extends AccountInfo {
  String getAuthority();
  @Override
  long getUserId();
  @Override
  String getUserName();
  String getRefreshToken();
}
