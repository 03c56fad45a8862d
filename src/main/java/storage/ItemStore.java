package storage;

import java.io.IOException;

/**
 * The storage of a repository's items, by key. The stores name these methods differently
 * (getItem, putItem, remove, removeItem); each overrides the names it has, and the others hand
 * on to them.
 */
public interface ItemStore {
    default Object get(Object key) {
        return getItem(key);
    }

    default Object getItem(Object key) {
        throw new UnsupportedOperationException(getClass().getName() + " has no lookup by key");
    }

    default void put(Object key, Object item) throws IOException {
        putItem(key, item);
    }

    default void putItem(Object key, Object item) {
        throw new UnsupportedOperationException(getClass().getName() + " has no insert by key");
    }

    default boolean delete(Object key) {
        return remove(key);
    }

    default boolean remove(Object key) {
        return removeItem(key);
    }

    default boolean removeItem(Object key) {
        throw new UnsupportedOperationException(getClass().getName() + " has no delete by key");
    }

    default boolean contains(Object key) {
        return get(key) != null;
    }

    void clear();
}
