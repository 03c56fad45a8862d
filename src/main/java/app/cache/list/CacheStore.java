package app.cache.list;

/**
 * The Room DAO behind a CacheBase: items by key (getItem, insertItem or putItem, deleteItem) and
 * clearing the table. Each DAO overrides what it has.
 */
public interface CacheStore {
    default int clear() {
        throw new UnsupportedOperationException(getClass().getName() + " has no clear query");
    }

    default Object getItem(Object key) {
        throw new UnsupportedOperationException(getClass().getName() + " has no lookup by key");
    }

    default void insertItem(Object item) {
        putItem(item);
    }

    default void putItem(Object item) {
        throw new UnsupportedOperationException(getClass().getName() + " has no insert");
    }

    /**
     * The number of rows deleted.
     */
    default int deleteItem(Object key) {
        throw new UnsupportedOperationException(getClass().getName() + " has no delete by key");
    }
}
