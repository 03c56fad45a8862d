/*
 * Dagger factory for UnfilteredListOptions that needs no dependencies, so create hands out one
 * shared instance held lazily in InstanceHolder.
 */
package app.analytics;

import app.search.render2.UnfilteredListOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigProvider implements Factory<UnfilteredListOptions> {
   public static ConfigProvider create() {
      return ConfigProvider.InstanceHolder.INSTANCE;
   }

   /**
    * Each call returns a fresh options object from ConfigModule, checked to be non-null.
    */
   public static UnfilteredListOptions provide() {
      return (UnfilteredListOptions)Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.provideConfig());
   }

   @Override
   public UnfilteredListOptions get() {
      return provide();
   }

   private abstract static class InstanceHolder {
      static final ConfigProvider INSTANCE = new ConfigProvider();
   }
}
