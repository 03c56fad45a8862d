package app.cache.list;

import java.util.Collection;
import java.util.List;

/**
 * The Room DAO behind a SecondaryListCache: it loads and saves the whole list. The DAOs name their
 * queries differently (getAll, getItems, loadAll, listNotifications); each overrides the one it
 * has, and the others hand on to it.
 */
public interface SecondaryListCacheDao extends CacheStore {
    default List loadItems() {
        return getAll();
    }

    default void saveItems(Collection items) {
        prepare(items);
    }

    default void prepare(Collection items) {
        insertAll(items);
    }

    default List getAll() {
        return getItems();
    }

    default List getItems() {
        return loadAll();
    }

    default List loadAll() {
        return listNotifications();
    }

    default List listNotifications() {
        throw new UnsupportedOperationException(getClass().getName() + " has no list query");
    }

    default void insertAll(Collection items) {
        throw new UnsupportedOperationException(getClass().getName() + " has no list insert");
    }
}
