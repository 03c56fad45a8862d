package storage;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * The storage of a list repository: the whole list, besides the items by key. The stores name
 * the list methods differently (loadItems, getItems, getAll; saveItems, putItems, putAll); each
 * overrides the names it has, and the others hand on to them.
 */
public interface ListCache extends ItemStore {
    /**
     * The stored list, or null when nothing is stored.
     */
    default List load() {
        return loadItems();
    }

    default List loadItems() {
        return getItems();
    }

    default List getItems() {
        return getAll();
    }

    default List getAll() {
        throw new UnsupportedOperationException(getClass().getName() + " stores no list");
    }

    default void save(Collection items) throws IOException {
        saveItems(items);
    }

    default void saveItems(Collection items) throws IOException {
        putItems(items);
    }

    default void putItems(Collection items) throws IOException {
        putAll(items);
    }

    default void putAll(Collection items) throws IOException {
        throw new UnsupportedOperationException(getClass().getName() + " stores no list");
    }
}
