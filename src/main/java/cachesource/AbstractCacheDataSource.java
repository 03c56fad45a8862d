package cachesource;

import config.CacheDataSource;
import config.QueryFactory;
import criteria.CacheRequest;
import params.QueryParams;

/**
 * A keyed repository's queries and single items under one set of names: the query, item and key
 * cache names, and the loads for a key and for a request. Items are kept as they are loaded.
 */
public abstract class AbstractCacheDataSource implements QueryFactory, QueryItemConfig, CacheDataSource, CacheKeyResolver {

    public abstract Object loadAllForKey(Object id);

    public abstract Object loadForKey(Object id, Object stored);

    public abstract Object loadForRequest(CacheRequest request, Object stored);

    public abstract Object loadAllForRequest(CacheRequest request);

    @Override
    public String query(QueryParams params) {
        return requestCacheName((CacheRequest) params);
    }

    @Override
    public Object transform(QueryParams params, Object stored) {
        return loadForRequest((CacheRequest) params, stored);
    }

    @Override
    public Object source(QueryParams params) {
        return loadAllForRequest((CacheRequest) params);
    }

    @Override
    public String fromKey(Object key) {
        return itemCacheName(key);
    }

    @Override
    public Object applyResult(Object key, Object stored) {
        return loadForKey(key, stored);
    }

    @Override
    public Object transformResponse(Object response) {
        return response;
    }

    @Override
    public Object transformCached(Object cached) {
        return cached;
    }

    @Override
    public Object getFromSecondaryCache(Object key) {
        return loadAllForKey(key);
    }

    @Override
    public String keyToString(Object key) {
        return cacheName(key);
    }
}
