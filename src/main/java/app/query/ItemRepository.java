/*
 * Keeps single items in two layers: an optional in-memory KeyedCache and an ItemStore. It builds
 * request pipelines through DataRequests.asRequest for saving, removing, loading and marking items
 * deleted. Saving writes the cache before the store. Removing deletes from both layers and reports
 * success if either one removed the key. A load pipeline is given a cache lookup, a store read and
 * getItemStore().load as its source. Its response is applied to the cache and written to the store
 * through protected hooks. If a load fails and the delete config handles that error, a nested
 * request marks the item deleted.
 */
package app.query;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataRequestProcessor.CacheItemNotFoundException;
import com.zalvalin.data.repository.request.RequestPipeline;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import cache.KeyedCache;
import app.data.request.KeyedItemConsumer;
import app.data.request.KeyedItemWriter;
import config.CacheDataSource;
import config.ErrorPolicy;
import keys.CacheKeyFactory;
import logging.Logger;
import app.paging2.DeletablePage;
import data.DataItem;
import repository.StatusesRepositoryWriter;
import data.requests.DataRequests;
import storage.ItemStore;

public abstract class ItemRepository implements StatusesRepositoryWriter {
    protected final DataRequestProcessor processor;
    protected final KeyedCache cache;
    protected final ItemStore store;
    /**
     * Store-memory callback shared by the get and mark-deleted pipelines. It applies the payload
     * to the keyed cache.
     */
    protected final KeyedItemConsumer updateHandler;

    protected ItemRepository(DataRequestProcessor processor, KeyedCache cache, ItemStore store) {
        this.processor = processor;
        this.cache = cache;
        this.store = store;
        updateHandler = (key, value) -> applyItemValue(key, value);
    }

    @Override
    public DataRequest.DataRequestBuilder saveItem(final Object key, final Object value) {
        // This pipeline has no memory or store steps; all the work is persistItem, run as the
        // source action.
        return createRequest(new RequestPipeline.SourceBuilder()
                .withContextName(getSaveItemKey())
                .withDefaultContext()
                .withSourceAction(() -> saveItemInternally(key, value)));
    }

    @Override
    public DataRequest.DataRequestBuilder removeItem(final Object key) {
        // All the work is deleteItem, run as the source action.
        return createRequest(new RequestPipeline.SourceBuilder()
                .withContextName(getRemoveItemKey())
                .withDefaultContext()
                .withSourceAction(() -> removeItemAndStore(key)));
    }

    /**
     * Each call builds fresh lambdas bound to key. The store-io step writes the response to the
     * store under that key, not the raw string key the pipeline passes.
     */
    public DataRequest.DataRequestBuilder buildGetItemRequest(final Object key) {
        return createRequest(new RequestPipeline.SourceBuilder()
                .withContextName(getItemRequestName())
                .withFallbackAction(() -> getItemKeyString(key))
                .withMemoryCache(() -> getCachedItemValue(key))
                .withQueryAction(value -> getItemFromStore(key, value))
                .withSourceAction(() -> loadItemFromSource(key))
                .withStoreMemoryAction(updateHandler)
                .withStoreIoAction(createItemListener(key))
                .withWriteAction(this::applyLoadedItem));
    }

    @Override
    public void clearCache() {
        // The keyed cache may be null, in which case this does nothing.
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void clear() {
        clearCache();
        try {
            // The cache is cleared before the store, so a failing store still leaves the cache
            // cleared.
            store.clear();
        } catch (Exception e) {
            // Only I/O failures are logged, anything else is passed on
            if (!(e instanceof IOException)) {
                throw e;
            }
            Logger.logException(e);
        }
    }

    /**
     * Requires a delete config. The source step looks the item up with findItemToDelete, and the
     * result goes to the cache through updateHandler.
     */
    public DataRequest.DataRequestBuilder buildMarkDeletedRequest(final Object key) {
        final ErrorPolicy deleteConf = getDeleteConfig();
        if (deleteConf == null) {
            throw new UnsupportedOperationException("MarkItemDeletedConfig must be set to mark items as deleted");
        }

        return createRequest(new RequestPipeline.SourceBuilder()
                .withContextName(getMarkDeletedKey())
                .withDefaultContext()
                .withSourceAction(() -> getItemToDelete(key, deleteConf))
                .withStoreMemoryAction(updateHandler));
    }

    /**
     * beforeItemRemove runs even when nothing is removed. The store delete runs even after a cache
     * hit. Because of |=, the result is true if either layer removed the key: for example, cache
     * false and store true gives true and fires onItemRemoved.
     */
    protected final boolean deleteItem(final Object key) {
        beforeItemRemove(key);
        boolean removed = cache != null ? cache.remove(key) : false;
        removed |= store.delete(key);
        if (removed) {
            onItemRemoved(key);
        }
        return removed;
    }

    private Boolean saveItemInternally(final Object key, final Object value) throws IOException {
        return persistItem(key, value);
    }

    private Boolean removeItemAndStore(final Object key) {
        return deleteItem(key);
    }

    /**
     * Hook order is beforeResponseStored, then the store write, then onResponseStored. If
     * saveToStore throws, onResponseStored does not run.
     */
    protected final void storeItemResponse(final Object key, final DataItem value) throws IOException {
        beforeResponseStored(value);
        saveToStore(store, key, value.get());
        onResponseStored(value);
    }

    private void applyItemValue(final String key, final DataItem value) {
        applyItem(value.get());
    }

    /**
     * The nested request runs only when the delete config accepts this key and error. Exceptions
     * from execute are logged rather than rethrown, so fetchItem still rethrows the original load
     * failure.
     */
    private void markItemDeleted(final Object key, final Exception exception) {
        final ErrorPolicy deleteConf = getDeleteConfig();
        if (deleteConf != null && deleteConf.handles(key, exception)) {
            try {
                buildMarkDeletedRequest(key)
                        .useDefaultContext()
                        .execute();
            } catch (Exception e) {
                // A missing item is only a warning; any other failure is logged as an error.
                if (e instanceof CacheItemNotFoundException) {
                    Logger.warn("Item to delete not in caches (%s(", e.getMessage());
                } else {
                    Logger.error(e, "Error when marking item with key %s as deleted", key);
                }
            }
        }
    }

    /**
     * Any failure, including the not-found case raised here, evicts the key from the keyed cache
     * before being rethrown.
     */
    private Object requireItemForDelete(final Object key, final ErrorPolicy deleteConf) throws CacheItemNotFoundException {
        try {
            final DeletablePage item = deleteConf.findItemToDelete(key);
            if (item == null) {
                final String message = String.format("Item to delete with key '%s' not found", key);
                throw new CacheItemNotFoundException(message);
            }
            return item;
        } catch (Exception e) {
            if (cache != null) {
                cache.remove(key);
            }
            throw e;
        }
    }

    private Object getItemToDelete(final Object key, final ErrorPolicy deleteConf) throws CacheItemNotFoundException {
        return requireItemForDelete(key, deleteConf);
    }

    private void applyItemResponse(final Object key, final String rawKey, final DataItem value) throws IOException {
        storeItemResponse(key, value);
    }

    private Object loadItemFromSource(final Object key) throws MalformedJsonException, CacheItemNotFoundException, EOFException, MalformedURLException, UnknownHostException {
        return fetchItem(key);
    }

    /**
     * Stores under the key the factory derives from the payload, not under the pipeline's string
     * key.
     */
    private void applyKeyedItemResponse(final CacheKeyFactory factory, final String key, final DataItem value) throws IOException {
        storeItemResponse(factory.keyFor(value.get()), value);
    }

    private Object getItemFromStore(final Object key, final Object value) {
        return getStoredItem(key);
    }

    /**
     * Fallback step; yields the string cache key that the data source assigns to this key.
     */
    private String getItemKeyString(final Object key) {
        return getItemStore().cacheKeyFor(key);
    }

    private Object getCachedItemValue(final Object key) {
        return getCachedValue(key);
    }

    protected ErrorPolicy getDeleteConfig() {
        return null;
    }

    protected String getItemRequestName() {
        return getClass().getSimpleName() + ".getItem";
    }

    protected String getSaveItemKey() {
        return getClass().getSimpleName() + ".saveItem";
    }

    protected String getRemoveItemKey() {
        return getClass().getSimpleName() + ".removeItem";
    }

    protected String getMarkDeletedKey() {
        return getClass().getSimpleName() + ".markItemDeleted";
    }

    /**
     * The source for loads and fallback keys; every concrete subclass must provide it.
     */
    protected abstract CacheDataSource getItemStore();

    /**
     * A missing store entry becomes CacheItemNotFoundException. That exception and any other
     * throwable from store.get leave unchecked through sneakyThrow.
     */
    protected final Object getStoredItem(final Object key) {
        try {
            Object value = store.get(key);
            if (value == null) {
                throw new CacheItemNotFoundException("Item for key " + key + " not found in cache");
            }
            return value;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Every failure, including one thrown by the onItemLoaded hook, first reaches onLoadFailed and
     * is then rethrown unchanged. By default, onLoadFailed may mark the item deleted.
     */
    protected final Object fetchItem(final Object key) throws MalformedJsonException, CacheItemNotFoundException, EOFException, MalformedURLException, UnknownHostException {
        try {
            final Object item = getItemStore().load(key);
            onItemLoaded(key, item);
            return item;
        } catch (final Exception e) {
            onLoadFailed(key, e);
            throw e;
        }
    }

    protected void onItemLoaded(final Object key, final Object loaded) {
    }

    protected void onLoadFailed(final Object key, final Exception exception) {
        markItemDeleted(key, exception);
    }

    protected final void applyLoadedItem(DataItem val) {
        onItemApplied(val.key(), val.get());
    }

    protected final DataRequest.DataRequestBuilder createRequest(final RequestPipeline.SourceBuilder builder) {
        return DataRequests.asRequest(processor, builder);
    }

    /**
     * Writes the cache first, then the store. The result reflects only the store write, and an
     * IOException from the store leaves the cache already updated.
     */
    protected final boolean persistItem(final Object key, final Object value) throws IOException {
        if (cache != null) {
            addItem(cache, value);
        }
        return saveToStore(store, key, value);
    }

    protected final Object getCachedValue(final Object key) {
        return (cache != null) ? cache.get(key) : null;
    }

    /**
     * The default insert puts the value and always reports true. ItemListRepository overrides it.
     */
    protected boolean addItem(final KeyedCache cache, final Object value) {
        cache.put(value);
        return true;
    }

    /**
     * The hooks run only when a keyed cache exists.
     */
    protected final void applyItem(final Object item) {
        if (cache != null) {
            beforeItemApply(item);
            addItem(cache, item);
            afterItemStored(item);
        }
    }

    /**
     * Overridable store write. The default reports true whenever put returns without throwing.
     */
    protected boolean saveToStore(final ItemStore store, final Object key, final Object item) throws IOException {
        store.put(key, item);
        return true;
    }

    protected void beforeItemApply(final Object item) {
    }

    protected void afterItemStored(final Object item) {
    }

    protected void beforeResponseStored(final DataItem item) {
    }

    protected void onItemRemoved(final Object key) {
    }

    protected void onItemApplied(final String key, final Object item) {
    }

    protected void onResponseStored(final DataItem response) {
    }

    protected void beforeItemRemove(final Object key) {
    }

    /**
     * Store-io callback that writes under the caller's key; the raw key supplied by the pipeline
     * plays no part.
     */
    protected final KeyedItemWriter createItemListener(final Object key) {
        return (rawKey, response) -> applyItemResponse(key, rawKey, response);
    }

    /**
     * Store-io callback that derives the store key from each payload with keyFactory.
     */
    protected final KeyedItemWriter createKeyedItemListener(final CacheKeyFactory keyFactory) {
        return (key, value) -> applyKeyedItemResponse(keyFactory, key, value);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased at runtime, so the throwable leaves unchanged while the compiler
        // treats it as unchecked.
        throw (T) throwable;
    }
}
