/*
 * Abstract CacheStore that adds saving a GlobalSettings entity; GlobalSettingsDao implements it.
 */
package app.settings.global;

import app.cache.list.CacheStore;

import com.zalvalin.chat.entity.settings.GlobalSettings;

public abstract class GlobalSettingsStore implements CacheStore {
   public abstract void save(GlobalSettings settings);
}
