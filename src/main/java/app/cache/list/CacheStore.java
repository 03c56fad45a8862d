package app.cache.list;

/**
 * The Room DAO behind a CacheBase. Item access by key is named differently in each DAO and is
 * reached through the DAO's own methods by its repository; what CacheBase needs from every DAO is
 * clearing it.
 */
public interface CacheStore {
    default int clear() {
        throw new UnsupportedOperationException(getClass().getName() + " has no clear query");
    }

    default Object findItem(Object key) {
        throw new UnsupportedOperationException(getClass().getName() + " has no lookup by key");
    }

    default void putItem(Object key, Object item) {
        throw new UnsupportedOperationException(getClass().getName() + " has no insert by key");
    }

    default boolean deleteItem(Object key) {
        throw new UnsupportedOperationException(getClass().getName() + " has no delete by key");
    }
}
