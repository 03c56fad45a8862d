package app.cache.list;

import app.cache.secondary.SecondaryCache;

/**
 * Storage over a Room DAO: items by key go through the DAO's getItem, insertItem and deleteItem
 * (the key of a stored item is the item's own); clearing empties the DAO's table.
 */
public abstract class CacheBase implements SecondaryCache {
    private final CacheStore dao;

    protected CacheBase(CacheStore dao) {
        this.dao = dao;
    }

    @Override
    public Object get(Object key) {
        return dao.getItem(key);
    }

    @Override
    public void put(Object key, Object item) {
        dao.insertItem(item);
    }

    @Override
    public boolean delete(Object key) {
        return dao.deleteItem(key) > 0;
    }

    public boolean remove(Object key) {
        return delete(key);
    }

    @Override
    public void clear() {
        dao.clear();
    }
}
