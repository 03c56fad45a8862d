package config;

import app.paging2.DeletablePage;

/**
 * The deletion policy of a paged sync store, under the store's own names: whether a failed item
 * counts as gone, taking an item out of the cache, and removing the items a sync reports deleted.
 */
public interface SyncSource extends DeletionHandler {
    String getUpdatedKeyFor(Object id);

    boolean shouldRetryItem(Object id, Exception exception);

    Object getStatusById(Object id);

    DeletablePage findItem(Object id);

    void removeItem(DeletablePage item);

    @Override
    default boolean matches(Object key, Exception error) {
        return shouldRetryItem(key, error);
    }

    @Override
    default DeletablePage findItemToDelete(Object key) {
        return findItem(key);
    }

    @Override
    default void removeDeleted(DeletablePage item) {
        removeItem(item);
    }
}
