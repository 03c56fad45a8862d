/*
 * Implements AccountPreferences around the Android Context given at construction, kept in a final
 * field.
 */
package app.di.context;

import android.content.Context;

import app.chat.prefs.AccountPreferences;

public final class AppContextHolder implements AccountPreferences {
   private final Context appContext;

   public AppContextHolder(Context appContext) {
      this.appContext = appContext;
   }
}
