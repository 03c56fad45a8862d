/*
 * Module singleton whose provideConfig builds a new UnfilteredListOptions with both flags false on
 * each call.
 */
package app.analytics;

import app.search.render2.UnfilteredListOptions;

public final class ConfigModule {
   public static final ConfigModule INSTANCE = new ConfigModule();

   private ConfigModule() {
   }

   public final UnfilteredListOptions provideConfig() {
      return new UnfilteredListOptions(false, false);
   }
}
