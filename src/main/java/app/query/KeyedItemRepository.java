/*
 * Adds two query pipelines on top of the item repository, and wrapRequest sends both through
 * processor.query. The first is driven by a caller-supplied QueryFactory and params. It stores
 * results under keys made by getCacheKeyFactory. The second loads one item by key and passes it
 * through an ItemTransformer on its way into and out of the keyed cache. Both require
 * getQueryItemConfig to be overridden, and the factory-based one also needs getCacheKeyFactory.
 */
package app.query;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataRequestProcessor.CacheItemNotFoundException;
import com.zalvalin.data.repository.request.RequestPipeline;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.concurrent.Future;

import cache.KeyedCache;
import config.ItemTransformer;
import config.QueryFactory;
import keys.CacheKeyFactory;
import params.QueryParams;
import data.DataItem;
import repository.StatusesRepositoryWriter;
import storage.ItemStore;

public abstract class KeyedItemRepository extends ItemRepository implements StatusesRepositoryWriter {
    protected KeyedItemRepository(DataRequestProcessor processor, KeyedCache cache, ItemStore store) {
        super(processor, cache, store);
    }

    public DataRequest.DataRequestBuilder buildQueryRequest(final QueryFactory factory, final QueryParams params, final String key) {
        // A null item config rejects the request even though every step below comes from factory.
        if (getQueryItemConfig() == null) {
            throw new UnsupportedOperationException("Query config not provided");
        }

        // getCacheKeyFactory is called while building, so its default throws here if it is not
        // overridden. This pipeline has no memory cache step.
        return wrapRequest(new RequestPipeline.CachedBuilder()
                .withContextName(key)
                .withFallbackAction(() -> factory.query(params))
                .withQueryAction(value -> factory.transform(params, value))
                .withSourceAction(() -> factory.source(params))
                .withStoreIoAction(createKeyedItemListener(getCacheKeyFactory())));
    }

    public DataRequest.DataRequestBuilder buildItemRequest(final Object key) {
        final ItemTransformer transformer = getQueryItemConfig();
        if (transformer == null) {
            throw new UnsupportedOperationException("Query config not provided");
        }
        // The memory step transforms a cached item, and the store-memory step applies the
        // transformed response to the cache. The write step only fires onItemApplied. The store-io
        // step writes the untransformed response to the store under key.
        return wrapRequest(new RequestPipeline.CachedBuilder()
                .withContextName(getQueryItemKey())
                .withFallbackAction(() -> transformer.fromKey(key))
                .withMemoryCache(() -> transformItem(transformer, key))
                .withQueryAction(item -> transformer.applyResult(key, item))
                .withSourceAction(() -> loadItem(key))
                .withStoreMemoryAction((rawKey, item) -> applyQueryResult(transformer, rawKey, item))
                .withWriteAction(item -> storeTransformedItem(transformer, item))
                .withStoreIoAction(createItemListener(key)));
    }

    protected ItemTransformer getQueryItemConfig() {
        return null;
    }

    protected String getQueryItemKey() {
        return getClass().getSimpleName() + ".getQueryItem";
    }

    /**
     * Building is deferred until the request runs. Each run builds the pipeline with that request
     * and submits it to processor.query.
     */
    protected final DataRequest.DataRequestBuilder wrapRequest(final RequestPipeline.CachedBuilder builder) {
        return new DataRequest.DataRequestBuilder(request -> executeQueryItemRequest(builder, request));
    }

    /**
     * The default throws, so buildQueryRequest needs an override of this method.
     */
    protected CacheKeyFactory getCacheKeyFactory() {
        throw new UnsupportedOperationException("CacheKeyFactory was not provided");
    }

    private Future executeQueryItemRequest(final RequestPipeline.CachedBuilder builder, final DataRequest request) {
        return processor.query(builder.build(request));
    }

    private void applyQueryResult(final ItemTransformer transformer, final String key, final DataItem value) {
        applyTransformedItem(transformer, value);
    }

    private void storeTransformedItem(final ItemTransformer transformer, final DataItem value) {
        // Transforms the payload and reports it through onItemApplied without touching the cache
        // or the store.
        final Object item = transformer.transformResponse(value.get());
        onItemApplied(value.key(), item);
    }

    private void applyTransformedItem(final ItemTransformer transformer, final DataItem value) {
        // Only the transformed value reaches the keyed cache, and only when a cache exists.
        applyItem(transformer.transformResponse(value.get()));
    }

    private Object loadItem(final Object key) throws MalformedJsonException, CacheItemNotFoundException, EOFException, MalformedURLException, UnknownHostException {
        return fetchItem(key);
    }

    private Object transformItem(final ItemTransformer transformer, final Object key) {
        return transformCachedItem(transformer, key);
    }

    private Object transformCachedItem(final ItemTransformer transformer, final Object key) {
        // Returns null when there is no cache or no entry, so transformCached is called only for a
        // present value.
        final Object value = (cache != null) ? cache.get(key) : null;
        return (value != null) ? transformer.transformCached(value) : null;
    }
}
