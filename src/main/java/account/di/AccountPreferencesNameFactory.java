/*
 * Supplies the account preferences file name. get() reads the account key from its provider and
 * passes it to provideAccountPreferencesName, which maps it through
 * AccountPreferencesModule.toPreferencesName and rejects a null result.
 */
package account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountPreferencesNameFactory implements Factory {
   private final Provider keyProvider;

   public AccountPreferencesNameFactory(Provider keyProvider) {
      this.keyProvider = keyProvider;
   }

   public static String provideAccountPreferencesName(String accountKey) {
      return (String)Preconditions.checkNotNullFromProvides(AccountPreferencesModule.INSTANCE.toPreferencesName(accountKey));
   }

   public static AccountPreferencesNameFactory create(Provider keyProvider) {
      return new AccountPreferencesNameFactory(keyProvider);
   }

   @Override
   public String get() {
      return provideAccountPreferencesName((String)this.keyProvider.get());
   }
}
