/*
 * Builds three request pipelines over one list of items: a plain list request sent through
 * processor.fetch, and map and query requests sent through processor.query via wrapRequest. All
 * three use getItemsListConfig().fetch() as their source. All three hand loaded responses to
 * handleLoadResponse, which saves them into the list cache and then removes items flagged as
 * deleted. In-memory results reach the keyed cache through updateItems, which either replaces all
 * entries or puts them. Subclasses adjust behaviour through empty hook methods. They must supply
 * getItemsListConfig, toItemsMap for map requests, and getQueryConfig for query requests.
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import cache.KeyedCache;
import app.data.request.DataLoader;
import app.data.request.KeyedItemConsumer;
import app.data.request.KeyedItemWriter;
import app.data.request.Transform;
import callback.ValueSupplier;
import config.CacheFetcher;
import config.DeletionHandler;
import config.ErrorPolicy;
import config.ListTransformer;
import config.QueryConfig;
import app.paging2.DeletablePage;
import data.DataItem;
import repository.StatusesRepositoryWriter;
import storage.ListCache;
import util.ListUtils;

public abstract class ItemListRepository extends KeyedItemRepository implements StatusesRepositoryWriter {
    /**
     * Store callbacks created once in the constructor. Each forwards a response payload either to
     * updateItems or to the list cache.
     */
    protected final KeyedItemWriter onItemsLoaded;
    protected final KeyedItemConsumer onItemsReplaced;
    protected final KeyedItemConsumer onItemsMerged;
    protected final KeyedItemConsumer onQueryResult;
    protected final KeyedItemConsumer onMapLoaded;
    protected final ListCache listCache;

    /**
     * Method references and lambdas held in fields, so every pipeline build reuses the same
     * instances.
     */
    private final ValueSupplier itemsGetter = this::getCachedItems;
    private final ValueSupplier itemsMapGetter = this::getCachedItemsMap;
    /**
     * Ignores the pipeline input and returns the list cache contents, throwing when nothing is
     * stored.
     */
    private final Transform listFunction = items -> resolveItems((List) items);
    /**
     * Converts the pipeline input to a map, or the list cache contents when the input is null.
     */
    private final Transform mapFunction = items -> resolveItemsMap((List) items);
    private final ValueSupplier cachedResult = this::getCachedResult;
    private final Transform queryResult = items -> transformQueryResult((List) items);
    private final DataLoader itemsLoader = () -> loadItemsList();

    protected ItemListRepository(DataRequestProcessor processor, KeyedCache cache, ListCache listCache) {
        // The same list cache is the superclass's item store and also the typed list storage used
        // by this class.
        super(processor, cache, listCache);
        this.listCache = listCache;
        onItemsMerged = (key, value) -> applyItemsMerge(key, value);
        onItemsReplaced = (key, value) -> applyItemsReplace(key, value);
        onMapLoaded = (key, value) -> applyMapItems(key, value);
        onItemsLoaded = (key, response) -> handleItemsResponse(key, response);
        onQueryResult = (key, response) -> applyQueryResponse(key, response);
    }

    /**
     * The fetcher config is resolved now, so a missing getItemsListConfig fails when the builder
     * is created rather than when the request runs. Unlike the other builders, this one goes
     * through processor.fetch with a SourceBuilder.
     */
    public DataRequest.DataRequestBuilder buildItemsRequest() {
        final CacheFetcher fetcherConfig = getItemsListConfig();
        return new DataRequest.DataRequestBuilder(request -> submitItemsRequest(fetcherConfig, request));
    }

    public DataRequest.DataRequestBuilder buildItemsMapRequest() {
        final CacheFetcher fetcherConfig = getItemsListConfig();
        // The context name gets a _Map suffix, which keeps it apart from the query request's
        // context. For example, a subclass MyRepo gets MyRepo.getQueryItemList_Map.
        return wrapRequest(new RequestPipeline.CachedBuilder()
                .withContextName(getQueryItemListKey() + "_Map")
                .withFallbackAction(fetcherConfig::cacheKey)
                .withMemoryCache(itemsMapGetter)
                .withQueryAction(mapFunction)
                .withSourceAction(itemsLoader)
                .withStoreMemoryAction(onMapLoaded)
                .withStoreIoAction(onItemsLoaded)
                .withWriteAction(this::persistMapValues));
    }

    public DataRequest.DataRequestBuilder buildQueryItemsRequest() {
        final QueryConfig queryConfig = getQueryConfig();
        // Checked before building because the default getQueryConfig returns null;
        // CachedListRepository supplies a config.
        if (queryConfig == null) {
            throw new UnsupportedOperationException("Query config not provided");
        }
        return wrapRequest(new RequestPipeline.CachedBuilder()
                .withContextName(getQueryItemListKey())
                .withFallbackAction(queryConfig::listCacheKey)
                .withMemoryCache(cachedResult)
                .withQueryAction(queryResult)
                .withSourceAction(itemsLoader)
                .withStoreMemoryAction(onQueryResult)
                .withStoreIoAction(onItemsLoaded)
                .withWriteAction(this::persistQueryResponse));
    }

    /**
     * Needed by all three request builders and by loadItemsList. The default throws, so subclasses
     * must override it.
     */
    protected CacheFetcher getItemsListConfig() {
        throw new UnsupportedOperationException("GetItemsListConfig not provided");
    }

    protected QueryConfig getQueryConfig() {
        return null;
    }

    protected String getItemsListCacheKey() {
        return getClass().getSimpleName() + ".getItemsList";
    }

    protected String getQueryItemListKey() {
        return getClass().getSimpleName() + ".getQueryItemList";
    }

    /**
     * Reached only through resolveItemsMap, that is, by map requests.
     */
    public Map toItemsMap(List items) {
        throw new UnsupportedOperationException("Need to override toItemsMap()");
    }

    /**
     * List repositories call replaceIfPresent instead of the base put, and return its result
     * instead of always true. This affects both persistItem and applyItem.
     */
    @Override
    protected boolean addItem(final KeyedCache cache, final Object value) {
        return cache.replaceIfPresent(value);
    }

    protected void beforeCacheUpdate(final List items) {
    }

    protected void afterItemsUpdated(final List items) {
    }

    protected void afterItemsLoaded(final DataItem value) {
    }

    protected void storeItems(String key, List items) {
    }

    protected void beforeItemsApplied(final DataItem value) {
    }

    /**
     * Converts the whole keyed cache with toCache. Returns null when either the cache or the query
     * config is absent.
     */
    protected final Object getCachedResult() {
        final ListTransformer queryConfig = getQueryConfig();
        return (cache != null && queryConfig != null) ? queryConfig.toCache(cache.values()) : null;
    }

    /**
     * Write step of the query pipeline. It converts the payload back with fromCache and hands it
     * to storeItems, which does nothing by default.
     */
    private void persistQueryResponse(final DataItem value) {
        final ListTransformer config = getQueryConfig();
        if (config != null) {
            Object items = config.fromCache(value.get());
            storeItems(value.key(), (List) items);
        }
    }

    /**
     * Store-memory step of the map pipeline. The payload must be a Map, whose values are then
     * applied to the keyed cache.
     */
    private void applyMapItems(final String key, final DataItem value) {
        applyMapValues((Map) value.get());
    }

    private void handleItemsResponse(final String key, final DataItem response) throws IOException {
        handleLoadResponse(response);
    }

    private void persistResponseItems(DataItem value) {
        storeItems(value.key(), (List) value.get());
    }

    /**
     * Write step of the map pipeline. The map's values are turned into a list before storeItems
     * sees them.
     */
    private void persistMapValues(final DataItem value) {
        List items = ListUtils.toList(((Map) value.get()).values());
        storeItems(value.key(), items);
    }

    /**
     * Store-memory step of the query pipeline. Passing true makes the keyed cache take the list
     * through replaceAll.
     */
    private void applyQueryResponse(final String key, final DataItem value) {
        final ListTransformer queryConfig = getQueryConfig();
        if (queryConfig != null) {
            Object items = queryConfig.fromCache(value.get());
            updateItems(true, (List) items);
        }
    }

    /**
     * Hook order matters to subclasses: beforeItemsApplied sees the response before the list cache
     * is saved, and afterItemsLoaded sees it after. Flagged items are removed last. The payload is
     * cast to Collection and then to a list of DeletablePage, so the source must return such a
     * list.
     */
    private void handleLoadResponse(final DataItem response) throws IOException {
        beforeItemsApplied(response);
        listCache.save((Collection) response.get());
        afterItemsLoaded(response);
        deleteMarkedItems((List) response.get());
    }

    private void applyMapValues(final Map items) {
        // Copies the map values into a new list, then updates the cache through replaceAll.
        updateItems(true, new ArrayList(items.values()));
    }

    private void applyItemsReplace(final String key, final DataItem value) {
        // Passes false, so entries go into the cache through putAll.
        updateItems(false, (List) value.get());
    }

    private void applyItemsMerge(final String key, final DataItem value) {
        // Passes true, so entries go into the cache through replaceAll.
        updateItems(true, (List) value.get());
    }

    /**
     * Shared source step for every pipeline here. Each run calls getItemsListConfig again.
     */
    private List loadItemsList() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return getItemsListConfig().fetch();
    }

    /**
     * Builds the pipeline from the incoming request and submits it. The Future comes straight from
     * processor.fetch.
     */
    private Future submitItemsRequest(CacheFetcher fetcherConfig, DataRequest request) {
        return processor.fetch(new RequestPipeline.SourceBuilder()
                .withContextName(getItemsListCacheKey())
                .withFallbackAction(fetcherConfig::cacheKey)
                .withMemoryCache(itemsGetter)
                .withQueryAction(listFunction)
                .withSourceAction(itemsLoader)
                .withStoreMemoryAction(onItemsMerged)
                .withStoreIoAction(onItemsLoaded)
                .withWriteAction(this::persistResponseItems)
                .build(request));
    }

    private List resolveItems(final List items) {
        return requireCachedItems();
    }

    private Map resolveItemsMap(final List items) {
        // For example, a null input and a cached list of two items yields toItemsMap over those
        // two items.
        return toItemsMap((items == null) ? requireCachedItems() : items);
    }

    protected final List getCachedItems() {
        return (cache != null) ? cache.values() : null;
    }

    /**
     * Both the null case and any failure from listCache.load, checked ones included, leave through
     * sneakyThrow. As a result, the method declares no checked exceptions.
     */
    protected List requireCachedItems() {
        try {
            final List items = listCache.load();
            if (items == null) {
                throw new CacheItemNotFoundException("List items not found in cache");
            }
            return items;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    protected final Map getCachedItemsMap() {
        return (cache != null) ? cache.asMap() : null;
    }

    /**
     * When there is no keyed cache, nothing runs, including both hooks.
     */
    protected final void updateItems(final boolean delete, final List items) {
        if (cache != null) {
            beforeCacheUpdate(items);
            writeItems(cache, delete, items);
            afterItemsUpdated(items);
        }
    }

    /**
     * delete=true calls replaceAll and false calls putAll. Subclasses may override this to change
     * how a list lands in the cache.
     */
    protected void writeItems(final KeyedCache cache, final boolean delete, final List items) {
        if (delete) {
            cache.replaceAll(items);
        } else {
            cache.putAll(items);
        }
    }

    /**
     * Throws NullPointerException if getQueryConfig returns null. buildQueryItemsRequest rejects
     * that case before building its pipeline.
     */
    protected final Object transformQueryResult(final List items) {
        return getQueryConfig().toQueryResult(items);
    }

    protected final void deleteMarkedItems(final List items) {
        // Runs only when the delete config is a DeletionHandler. Each item whose isDeleted is true
        // is passed to removeDeleted, so three pages with one flagged give one call. An element
        // that is not a DeletablePage raises ClassCastException during iteration.
        final ErrorPolicy deleteConf = getDeleteConfig();
        if (deleteConf instanceof DeletionHandler) {
            final DeletionHandler handler = (DeletionHandler) deleteConf;
            for (DeletablePage item : (List<DeletablePage>) items) {
                if (item.isDeleted()) {
                    handler.removeDeleted(item);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged. The
        // declared RuntimeException return only lets callers write throw.
        throw (T) throwable;
    }
}
