/*
 * Supplies GlobalSettingsConverter instances. get() takes a value from the stored f_2, casts it to
 * AccountPrefs and builds a new converter on each call; createConverter does the same construction
 * without a provider.
 */
package app.settings.global;

import app.account2.AccountPrefs;

import pe.c_2;
import pe.f_2;

public final class GlobalSettingsConverterFactory implements c_2 {
   private final f_2 converterProvider;

   public GlobalSettingsConverterFactory(f_2 credentialsRepoProvider) {
      this.converterProvider = credentialsRepoProvider;
   }

   public static GlobalSettingsConverterFactory create(f_2 credentialsRepoProvider) {
      return new GlobalSettingsConverterFactory(credentialsRepoProvider);
   }

   public static GlobalSettingsConverter createConverter(AccountPrefs credentials) {
      return new GlobalSettingsConverter(credentials);
   }

   @Override
   public GlobalSettingsConverter get() {
      return createConverter((AccountPrefs)this.converterProvider.get());
   }
}
