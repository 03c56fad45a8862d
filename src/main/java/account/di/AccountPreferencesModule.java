/*
 * Stateless singleton, reached through INSTANCE, holding the two account-preference helpers.
 * toPreferencesName turns an account key into a preferences file name through
 * ChatUserPreferenceKeys. getAccountPreferences opens a file by that name from the application
 * context; the name factory and the preferences factory each call one of them.
 */
package account.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.chat.prefs.ChatUserPreferenceKeys;

import kotlin.jvm.internal.Intrinsics;

public final class AccountPreferencesModule {
   public static final AccountPreferencesModule INSTANCE = new AccountPreferencesModule();

   private AccountPreferencesModule() {
   }

   public final SharedPreferences getAccountPreferences(Context appContext, String accountSharedPreferencesName) {
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      Intrinsics.checkNotNullParameter(accountSharedPreferencesName, "accountSharedPreferencesName");
      // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
      SharedPreferences sharedPreferences = appContext.getSharedPreferences(accountSharedPreferencesName, 0);
      Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
      return sharedPreferences;
   }

   public final String toPreferencesName(String accountKey) {
      Intrinsics.checkNotNullParameter(accountKey, "accountKey");
      return ChatUserPreferenceKeys.INSTANCE.userPreferenceKey(accountKey);
   }
}
