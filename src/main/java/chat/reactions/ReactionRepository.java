/*
 * Keeps a cached list of reactions and the per-message reaction counts. It builds on
 * CachedListRepository and acts as its own item store and list config. fetchAll loads reactions
 * from the API, maps them through ReactionMapper and deletes stored counts for any cached reaction
 * that is not in the fetched list. When a list is applied, beforeItemsApplied records in
 * hasMissingReactions whether any incoming reaction was absent from the cache. afterItemsLoaded
 * then posts AvailableReactionsUpdated once if that flag is set, so the two hooks share the flag
 * and depend on running in that order. Resetting a message's reactions remotely and storing its
 * counts both run as named pipelines enqueued on the request processor.
 */
package chat.reactions;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.chat.data.api.reaction.request.ReactionsResponse;
import com.zalvalin.chat.data.api.reaction.response.ReactionResponse;
import com.zalvalin.chat.entity.reaction.Reaction;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataStrategy;
import com.zalvalin.data.repository.request.RequestPipeline;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

import l1.g_2;

import app.query.CachedListRepository;
import app.request3.DataRequestFactory;

import cache.KeyedCache;
import mapping.ItemMaps;
import mapping.KeyExtractor;
import data.DataItem;
import config.CacheDataSource;
import config.CacheFetcher;

import chat.events.ChatEvent;
import chat.events.ContextHelper;

import chat.reactions2.ReactionApi;
import chat.reactions2.ReactionMapper;
import chat.reactions2.ReactionsApi;

public class ReactionRepository extends CachedListRepository implements DataRequestFactory, CacheDataSource, CacheFetcher {
    private final KeyExtractor idExtractor;
    /**
     * Set in beforeItemsApplied, then read and cleared in afterItemsLoaded.
     */
    private boolean hasMissingReactions;
    private final ReactionCountStore reactionCountStore;
    private final ReactionsApi reactionApi;
    private final ReactionMapper reactionMapper;
    private final ContextHelper eventBus;

    ReactionRepository(DataRequestProcessor requestProcessor, KeyedCache keyedCache, ReactionCountStore reactionCountStore, ReactionApi reactionApi, ReactionMapper reactionMapper, ContextHelper eventBus) {
        // The same count store is passed to the superclass and also kept here for the count
        // operations.
        super(requestProcessor, keyedCache, reactionCountStore);
        this.reactionCountStore = reactionCountStore;
        this.reactionApi = reactionApi;
        this.reactionMapper = reactionMapper;
        this.eventBus = eventBus;
        // Keys reactions by their id when toItemsMap builds a map.
        this.idExtractor = reaction -> ((Reaction) reaction).getId();
    }

    private final List fetchReactions() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // Executes getReactions, takes the reactions from the response body and passes them
        // through g_2 with reactionMapper.map as the per-item function.
        return g_2.Y(((ReactionsResponse) ((TeamworkResponse) this.reactionApi.getReactions().execute()).getBody()).getReactions())
                .Q(response -> this.reactionMapper.map((ReactionResponse) response)).J0();
    }

    private final Boolean removeReactionsRemote(long messageId) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // Returns true as soon as the call returns, without inspecting the response.
        this.reactionApi.resetReactions(messageId).execute();
        return true;
    }

    private final Future enqueueRemoveReactions(final long messageId, DataRequest request) {
        // Wraps the remote reset in a pipeline named removeReactionsForMessage and enqueues it on
        // the processor, returning the Future that processor.enqueue gives back.
        return processor.enqueue(new RequestPipeline.SourceBuilder().withContextName("removeReactionsForMessage")
                .withSourceAction(() -> removeReactionsRemote(messageId)).withDefaultContext().build(request));
    }

    private final Boolean updateCounts(long messageId, List counts) {
        return Boolean.valueOf(storeCounts(messageId, counts));
    }

    private final Future enqueueUpdateCounts(final long messageId, final List counts, DataRequest request) {
        return processor.enqueue(new RequestPipeline.SourceBuilder().withContextName("updateCountsForMessage")
                .withSourceAction(() -> updateCounts(messageId, counts)).withDefaultContext().build(request));
    }

    // Drops the stored counts of reactions that are no longer available.
    private final void removeDeletedReactionCounts(Collection cachedReactions, Collection reactions) {
        // Kotlin minus keeps the cached reactions that are not equal to any fetched reaction; for
        // example, cached [1, 2, 3] and fetched [1, 3] leave [2], whose counts are then deleted.
        List removedReactions = kotlin.collections.CollectionsKt.minus(cachedReactions, reactions);
        int size = removedReactions.size();
        if (size > 0) {
            wh.a_2.k("Available reactions have changed, removing %d from caches", size);
            Iterator it = removedReactions.iterator();
            while (it.hasNext()) {
                Reaction reaction = (Reaction) it.next();
                wh.a_2.k("Deleted %d counts for reactionId: %d", this.reactionCountStore.deleteCountsForReaction(reaction.getId()), reaction.getId());
            }
        }
    }

    // True if any of the reactions is missing from the cache, or the cache can't be read.
    private final boolean hasUncachedReactions(List reactions) {
        try {
            // Reads the item map with the cacheOnly strategy and blocks on get() until it is
            // available.
            Map map = (Map) buildItemsMapRequest().withStrategy(DataStrategy.cacheOnly).execute().get();
            Iterator it = reactions.iterator();
            boolean missing;
            // Returns true at the first reaction whose id is not a key in the map, and false once
            // all reactions are checked; an empty list gives false.
            do {
                missing = false;
                if (it.hasNext()) {
                    if (!map.containsKey(Long.valueOf(((Reaction) it.next()).getId()))) {
                        missing = true;
                    }
                } else {
                    return false;
                }
            } while (!missing);
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    private final boolean storeCounts(long messageId, List counts) {
        this.reactionCountStore.setCounts(messageId, counts);
        return true;
    }

    @Override
    protected void beforeItemsApplied(DataItem register) {
        super.beforeItemsApplied(register);
        // Runs after the superclass hook and expects register.get() to hold a List of Reaction.
        this.hasMissingReactions = hasUncachedReactions((List) register.get());
    }

    @Override
    public Object getFromSecondaryCache(Object obj) throws DataRequestProcessor.CacheItemNotFoundException {
        // Always throws, so any lookup in the secondary cache ends in CacheItemNotFoundException
        // carrying the id.
        return throwReactionNotFound((Long) obj);
    }

    @Override
    public Map toItemsMap(List list) {
        return ItemMaps.fromList(this.idExtractor, list);
    }

    @Override
    protected CacheDataSource getItemStore() {
        return this;
    }

    @Override
    protected String getItemRequestName() {
        return "getReactionById";
    }

    @Override
    protected String getRemoveItemKey() {
        return "removeReaction";
    }

    public Reaction throwReactionNotFound(Long id) throws DataRequestProcessor.CacheItemNotFoundException {
        // Locale.US keeps the digits of the id in the message independent of the device locale.
        throw new DataRequestProcessor.CacheItemNotFoundException(String.format(Locale.US, "Reaction with id '%d' not found in secondary cache :flushed:", id));
    }

    @Override
    protected String getSaveItemKey() {
        return "saveReaction";
    }

    public String idToString(Long id) {
        // A null id throws NullPointerException from longValue.
        return Long.toString(id.longValue());
    }

    @Override
    public String getCacheFileName() {
        return "reactions.json";
    }

    @Override
    public DataRequest.DataRequestBuilder createFetchAllRequest() {
        return buildItemsMapRequest();
    }

    @Override
    public DataRequest.DataRequestBuilder createFetchRequest() {
        return buildQueryItemsRequest();
    }

    @Override
    public String keyToString(Object obj) {
        return idToString((Long) obj);
    }

    @Override
    protected CacheFetcher getItemsListConfig() {
        return this;
    }

    @Override
    public DataRequest.DataRequestBuilder createFetchByIdRequest(final long messageId) {
        // The request built here resets the message's reactions remotely through
        // enqueueRemoveReactions; it does not fetch anything by id.
        return new DataRequest.DataRequestBuilder(request -> enqueueRemoveReactions(messageId, request));
    }

    @Override
    public DataRequest.DataRequestBuilder createFetchByIdsRequest(final long messageId, final List counts) {
        // The request built here only stores the counts locally through storeCounts; no network
        // call is made.
        return new DataRequest.DataRequestBuilder(request -> enqueueUpdateCounts(messageId, counts, request));
    }

    @Override
    public List fetchAll() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // The fetch runs first, so if it throws, no stored counts are deleted.
        List fetchReactions = fetchReactions();
        removeDeletedReactionCounts(getCachedItems(), fetchReactions);
        return fetchReactions;
    }

    @Override
    protected String getItemsListCacheKey() {
        return "getAllReactions";
    }

    @Override
    protected String getQueryItemListKey() {
        return "getAllReactionsQuery";
    }

    @Override
    protected void afterItemsLoaded(DataItem register) {
        super.afterItemsLoaded(register);
        if (this.hasMissingReactions) {
            // The flag is cleared before posting, so each flagged load posts
            // AvailableReactionsUpdated only once, with a null payload.
            this.hasMissingReactions = false;
            this.eventBus.post(ChatEvent.AvailableReactionsUpdated, null);
        }
    }
}
