/*
 * Provider that builds an AccountKeyPrefs from four injected providers. Each get() call asks every
 * provider for its value and constructs a new instance, so instances are not shared between calls.
 * create and newInstance are static shortcuts for building the factory or the store directly.
 */
package app.account2;

import android.accounts.AccountManager;
import android.content.Context;

import crypto.CryptoCipher;

import inject.ObjectProvider;
import inject.Provider;

public final class AccountPrefsFactory implements Provider {
  private final ObjectProvider accountKeyProvider;
  private final ObjectProvider contextProvider;
  private final ObjectProvider cryptoProvider;
  private final ObjectProvider accountManagerProvider;

  public AccountPrefsFactory(ObjectProvider accountKeyProvider, ObjectProvider contextProvider, ObjectProvider cryptoProvider, ObjectProvider accountManagerProvider) {
    this.accountKeyProvider = accountKeyProvider;
    this.contextProvider = contextProvider;
    this.cryptoProvider = cryptoProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AccountKeyPrefs get() {
    // The providers are untyped, so each value is cast here. A value of the wrong type throws
    // ClassCastException before any store is made.
    return newInstance((String)accountKeyProvider.get(), (Context)contextProvider.get(), (CryptoCipher)cryptoProvider.get(), (AccountManager)accountManagerProvider.get());
  }

  public static AccountPrefsFactory create(ObjectProvider accountKeyProvider, ObjectProvider contextProvider, ObjectProvider cryptoProvider, ObjectProvider accountManagerProvider) {
    return new AccountPrefsFactory(accountKeyProvider, contextProvider, cryptoProvider, accountManagerProvider);
  }

  public static AccountKeyPrefs newInstance(String accountKey, Context context, CryptoCipher crypto, AccountManager accountManager) {
    return new AccountKeyPrefs(accountKey, context, crypto, accountManager);
  }
}
