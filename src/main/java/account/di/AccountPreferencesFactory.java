/*
 * Builds the per-account SharedPreferences for injection. get() reads a Context and a preferences
 * file name from its two providers at call time, then hands both to the static
 * provideAccountPreferences. That method opens the file through AccountPreferencesModule and turns
 * a null result into an error via checkNotNullFromProvides.
 */
package account.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountPreferencesFactory implements Factory {
   private final Provider contextProvider;
   private final Provider nameProvider;

   public AccountPreferencesFactory(Provider contextProvider, Provider nameProvider) {
      this.contextProvider = contextProvider;
      this.nameProvider = nameProvider;
   }

   public static SharedPreferences provideAccountPreferences(Context appContext, String accountSharedPreferencesName) {
      return (SharedPreferences)Preconditions.checkNotNullFromProvides(AccountPreferencesModule.INSTANCE.getAccountPreferences(appContext, accountSharedPreferencesName));
   }

   public static AccountPreferencesFactory create(Provider contextProvider, Provider nameProvider) {
      return new AccountPreferencesFactory(contextProvider, nameProvider);
   }

   @Override
   public SharedPreferences get() {
      return provideAccountPreferences((Context)this.contextProvider.get(), (String)this.nameProvider.get());
   }
}
