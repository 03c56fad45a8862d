package app.cache.secondary;

import storage.ItemStore;

/**
 * The storage (Room) behind a cached data source: its items by key.
 */
public interface SecondaryCache extends ItemStore {
}
