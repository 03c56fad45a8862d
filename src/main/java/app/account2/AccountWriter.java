/*
 * Write side of the account store. It extends AccountReader so that one object both writes values
 * and reads them back; AccountPrefsStore is declared as an implementation.
 */
package app.account2;

import android.accounts.Account;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface AccountWriter extends app.account2.AccountReader {
  void setUserId(String accountKey, long userId);
  void putString2(String key, String value);
  void putLong2(String key, long value);
  void putSecret(String key, String value);
  void putAuthToken(String accountKey, String value);
  void putEncrypted(String key, String value);
  void putUserData(String accountKey, String value);
  void remove(String key);
  void putSecretValue(String key, String value);
  /**
   * Declares nine checked key-store and cipher exceptions, so each caller must catch or declare
   * every one of them.
   */
  void storeEncryptedToken(Account account, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
  void storeAccountList(String description, Account account, List<String> accounts);

  // The names BaseAccountManager uses; each hands on to the member above that writes the value.

  default void putInstallationId(String accountKey, long installationId) {
    // Passes the long through unchanged under the same key, so it lands wherever putLong2 writes
    // for accountKey.
    putLong2(accountKey, installationId);
  }

  /**
   * Same pattern with putString2; the region string is neither checked nor altered.
   */
  default void putRegion(String accountKey, String region) {
    putString2(accountKey, region);
  }
}
