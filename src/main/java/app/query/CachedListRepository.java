/*
 * Fixes the list repository's query configuration to one ListQueryConfig bound to this instance.
 * Its cache conversions return lists unchanged, and its query result is the list read back from
 * the list cache.
 */
package app.query;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import java.util.List;

import cache.KeyedCache;
import config.QueryConfig;
import storage.ListCache;

public abstract class CachedListRepository extends BaseListRepository {
    /**
     * Made once per instance during field initialization, which runs after the superclass
     * constructor has returned.
     */
    private final QueryConfig queryConfig = new ListQueryConfig(this);

    protected CachedListRepository(DataRequestProcessor processor, KeyedCache cache, ListCache listCache) {
        super(processor, cache, listCache);
    }

    @Override
    protected final QueryConfig getQueryConfig() {
        return queryConfig;
    }

    public static class ListQueryConfig implements QueryConfig {
        private final BaseListRepository repo;

        ListQueryConfig(BaseListRepository repo) {
            this.repo = repo;
        }

        @Override
        public Object toCache(Object item) {
            return asItemsList((List) item);
        }

        @Override
        public Object fromCache(Object cache) {
            return asCacheItems((List) cache);
        }

        public List asItemsList(List item) {
            return item;
        }

        public List asCacheItems(List cache) {
            return cache;
        }

        /**
         * The transform argument is ignored. The result comes from requireCachedItems, so a
         * missing list surfaces as CacheItemNotFoundException.
         */
        public List getItems(List transform) {
            return repo.requireCachedItems();
        }

        @Override
        public Object toQueryResult(Object transform) {
            return getItems((List) transform);
        }

        @Override
        public String listCacheKey() {
            // Uses the items fetcher's cache key, so getItemsListConfig must be overridden or this
            // throws UnsupportedOperationException.
            return repo.getItemsListConfig().cacheKey();
        }
    }
}
