package cachesource;

import criteria.CacheRequest;

/**
 * The cache names of a request, of one item and of a key.
 */
public interface CacheKeyResolver {
    String requestCacheName(CacheRequest request);

    String itemCacheName(Object id);

    String cacheName(Object id);
}
