/*
 * Fetches paged server results for request params and keeps a per-params entry in the given
 * SharedPreferences. Two helpers are created on first use. CacheKeyProvider is a store over those
 * preferences, keyed by convert(params). SyncAdapter is a BasePrefetcher built from the subclass's
 * limit and page size. fetchAll runs SyncAdapter, which is handed this object in three positions
 * and the store in another. fetch goes through fetchPage to the subclass's createSyncRequest,
 * which runs synchronously. Subclasses supply the request, the limits and the item parsing.
 */
package sync;

import android.content.SharedPreferences;

import app.paging2.AccountMarker;
import app.prefetch.BasePrefetcher;
import app.store.Lookup;
import app.store.Store;

import Re.h_2;

import cache.CacheKeyBase;

import callbacks2.Converter;
import callbacks2.Receiver;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.api.network.response.TeamworkPaginatedResponse;

import data.request.HttpResponse;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import app.network.api.ApiCall2;

import paging.EntityMapper;
import paging.PageFetcher;
import app.module.PrefetchConfig;
import paging.Syncer;

import params.BaseParams;
import paging.RequestParams;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;

public abstract class PaginatedSyncStore implements Syncer, PageFetcher, EntityMapper, Receiver, Converter, Lookup {

    private final SharedPreferences prefs;
    private final Lazy lazyStore;
    private final Lazy lazySyncer;

    /**
     * Primary constructor
     */
    protected PaginatedSyncStore(SharedPreferences updatedAfterPrefs) {
        Intrinsics.checkNotNullParameter(updatedAfterPrefs, "updatedAfterPrefs");
        prefs = updatedAfterPrefs;
        // Wrapped in Lazy rather than built here: SyncAdapter's constructor calls the abstract
        // getLimit and getPageSize. Building it inside this constructor would run subclass code
        // before the subclass's own fields are set.
        lazyStore = h_2.b(() -> new CacheKeyProvider());
        lazySyncer = h_2.b(() -> new SyncAdapter());
    }

    private Store getStore() {
        return (Store) lazyStore.getValue();
    }

    public static final Store storeOf(PaginatedSyncStore r) {
        return r.getStore();
    }

    private Syncer getSyncer() {
        return (Syncer) lazySyncer.getValue();
    }

    protected final SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * Synchronized like fetchAll, so saving waits for a running fetch on this instance to finish.
     */
    public synchronized void applyParams(RequestParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        getStore().save(params);
    }

    /**
     * Forgets the updated-after marker of the params (Receiver).
     */
    @Override
    public void accept(Object params) {
        // The argument must be a RequestParams, or the cast throws ClassCastException.
        removeParams((RequestParams) params);
    }

    public final void removeParams(RequestParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        getStore().delete(params);
    }

    @Override
    public synchronized List fetchAll(RequestParams params) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        Intrinsics.checkNotNullParameter(params, "params");
        // Runs the prefetcher, which is built together with its configuration on the first call.
        return (List) getSyncer().fetchAll(params);
    }

    @Override
    public int countItems(TeamworkPaginatedResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Counts through extractItems, while SyncAdapter's extractItems goes to parseItems, so the
        // two subclass hooks can differ.
        return extractItems(response).size();
    }

    @Override
    public int findIndex(Object params, String updatedAfter) {
        // Returns 0 unless countSince is overridden.
        return countSince((RequestParams) params, updatedAfter);
    }

    @Override
    public AccountMarker toEntity2(Object response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Null-checks response, then throws unless a subclass overrides this.
        throw new UnsupportedOperationException("toEntity() must be explicitly overridden");
    }

    @Override
    public TeamworkPaginatedResponse fetch(int page, BaseParams params, String value) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // Narrows BaseParams to RequestParams; other kinds of params fail the cast.
        return fetchPage(page, (RequestParams) params, value);
    }

    public int countSince(RequestParams params, String updatedAfter) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(updatedAfter, "updatedAfter");
        // Default result; both arguments must still be non-null.
        return 0;
    }

    public TeamworkPaginatedResponse fetchPage(int page, RequestParams params, String value) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        Intrinsics.checkNotNullParameter(params, "params");
        // Builds the request for page, params and value, runs it with sync on the calling thread,
        // then casts the HttpResponse to TeamworkPaginatedResponse.
        HttpResponse response = createSyncRequest(page, params, value).sync();
        Intrinsics.checkNotNullExpressionValue(response, "sync(...)");
        return (TeamworkPaginatedResponse) response;
    }

    /**
     * Subclass hook that builds the call for one page; fetchPage runs it.
     */
    protected abstract ApiCall2 createSyncRequest(int i, RequestParams params, String str);

    /**
     * Read only when SyncAdapter is built, to create its PrefetchConfig together with getPageSize.
     */
    protected abstract int getLimit();

    protected abstract int getPageSize();

    protected abstract List parseItems(TeamworkPaginatedResponse teamworkPaginatedResponse);

    public abstract List extractItems(TeamworkPaginatedResponse teamworkPaginatedResponse);

    public final void reset() {
        // Closes the CacheKeyProvider store.
        getStore().close();
    }

    /**
     * Store over the shared preferences whose entry key for params is this object's
     * convert(params).
     */
    protected final class CacheKeyProvider extends CacheKeyBase {
        public CacheKeyProvider() {
            super(PaginatedSyncStore.this.getPreferences());
        }

        public String keyOf(RequestParams params) {
            Intrinsics.checkNotNullParameter(params, "params");
            return PaginatedSyncStore.this.convert(params);
        }

        @Override
        public String keyFor(Object value) {
            return keyOf((RequestParams) value);
        }
    }

    protected final class SyncAdapter extends BasePrefetcher {
        public SyncAdapter() {
            // Passes a PrefetchConfig of getLimit and getPageSize, this object in three positions,
            // and its store in another.
            super(new PrefetchConfig(PaginatedSyncStore.this.getLimit(), PaginatedSyncStore.this.getPageSize()), PaginatedSyncStore.this, PaginatedSyncStore.this, PaginatedSyncStore.storeOf(PaginatedSyncStore.this), PaginatedSyncStore.this);
        }

        @Override
        protected List extractItems(TeamworkPaginatedResponse response) {
            Intrinsics.checkNotNullParameter(response, "response");
            // Routes the prefetcher's item extraction to parseItems.
            return PaginatedSyncStore.this.parseItems(response);
        }
    }
}
