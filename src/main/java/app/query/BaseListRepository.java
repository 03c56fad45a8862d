/*
 * Abstract base that passes the request processor, keyed cache and list cache unchanged to the
 * ItemListRepository constructor.
 */
package app.query;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import cache.KeyedCache;
import storage.ListCache;

public abstract class BaseListRepository extends ItemListRepository {
    protected BaseListRepository(DataRequestProcessor processor, KeyedCache cache, ListCache listCache) {
        super(processor, cache, listCache);
    }
}
