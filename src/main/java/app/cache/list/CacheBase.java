package app.cache.list;

import app.cache.secondary.SecondaryCache;

/**
 * Storage over a Room DAO: clearing empties the DAO's table; items by key go through the DAO's
 * findItem, putItem and deleteItem.
 */
public abstract class CacheBase implements SecondaryCache {
    private final CacheStore dao;

    protected CacheBase(CacheStore dao) {
        this.dao = dao;
    }

    @Override
    public Object get(Object key) {
        return dao.findItem(key);
    }

    @Override
    public void put(Object key, Object item) {
        dao.putItem(key, item);
    }

    @Override
    public boolean delete(Object key) {
        return dao.deleteItem(key);
    }

    public boolean remove(Object key) {
        return delete(key);
    }

    @Override
    public void clear() {
        dao.clear();
    }
}
