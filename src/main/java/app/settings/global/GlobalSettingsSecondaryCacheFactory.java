/*
 * Supplies GlobalSettingsSecondaryCache. get() takes a value from the stored f_2, casts it to
 * GlobalSettingsStore and builds a new cache on each call; newInstance does the same from a ready
 * store.
 */
package app.settings.global;

import pe.c_2;
import pe.f_2;

public final class GlobalSettingsSecondaryCacheFactory implements c_2 {
   private final f_2 daoProvider;

   public GlobalSettingsSecondaryCacheFactory(f_2 daoProvider) {
      this.daoProvider = daoProvider;
   }

   public static GlobalSettingsSecondaryCacheFactory create(f_2 daoProvider) {
      return new GlobalSettingsSecondaryCacheFactory(daoProvider);
   }

   public static GlobalSettingsSecondaryCache newInstance(GlobalSettingsStore dao) {
      return new GlobalSettingsSecondaryCache(dao);
   }

   @Override
   public GlobalSettingsSecondaryCache get() {
      return newInstance((GlobalSettingsStore)this.daoProvider.get());
   }
}
