/*
 * Secondary cache for global settings, backed by a GlobalSettingsStore that is passed to CacheBase
 * and also kept for saveSettings. saveSettings rejects null and hands the entity to the store's
 * save.
 */
package app.settings.global;

import app.cache.list.CacheBase;
import app.cache.secondary.SecondaryCache;

import com.zalvalin.chat.entity.settings.GlobalSettings;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalSettingsSecondaryCache extends CacheBase implements SecondaryCache {
   private final GlobalSettingsStore dao;

   public GlobalSettingsSecondaryCache(GlobalSettingsStore dao) {
      super(dao);
      Intrinsics.checkNotNullParameter(dao, "dao");
      this.dao = dao;
   }

   public final void saveSettings(GlobalSettings settings) {
      Intrinsics.checkNotNullParameter(settings, "settings");
      this.dao.save(settings);
   }
}
