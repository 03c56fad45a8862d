/*
 * Provider that builds an AccountPrefsStore from injected context, cipher and account-manager
 * providers, and creates a new store on each get() call. The untyped provider values are cast in
 * get(), so a value of the wrong type fails there with ClassCastException. create and newInstance
 * let callers build the factory or a store without injection.
 */
package app.account2;

import android.accounts.AccountManager;
import android.content.Context;

import crypto.CryptoCipher;

import inject.ObjectProvider;
import inject.Provider;

public final class AccountStoreFactory implements Provider {
  private final ObjectProvider contextProvider;
  private final ObjectProvider cryptoProvider;
  private final ObjectProvider accountManagerProvider;

  public AccountStoreFactory(ObjectProvider contextProvider, ObjectProvider cryptoProvider, ObjectProvider accountManagerProvider) {
    this.contextProvider = contextProvider;
    this.cryptoProvider = cryptoProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AccountPrefsStore get() {
    return newInstance((Context)contextProvider.get(), (CryptoCipher)cryptoProvider.get(), (AccountManager)accountManagerProvider.get());
  }

  public static AccountStoreFactory create(ObjectProvider contextProvider, ObjectProvider cryptoProvider, ObjectProvider accountManagerProvider) {
    return new AccountStoreFactory(contextProvider, cryptoProvider, accountManagerProvider);
  }

  public static AccountPrefsStore newInstance(Context context, CryptoCipher crypto, AccountManager accountManager) {
    return new AccountPrefsStore(context, crypto, accountManager);
  }
}
