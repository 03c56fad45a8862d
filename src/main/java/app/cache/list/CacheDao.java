package app.cache.list;

/**
 * A DAO of single cached items (no list).
 */
public interface CacheDao extends CacheStore {
}
