/*
 * Downloads items page by page through the injected items module and remembers a new updated-after
 * value for the next incremental run. prefetch starts at page 1; for each response it collects
 * items through extractItems, reads the page's item count from the response module, and asks
 * shouldFetchNextPage whether to go on. When the loop stops, it saves the new updated-after value
 * in the store and passes the last response to cleanUpCacheOnPrefetch, which may delete stale
 * cached rows if the page limit cut the run short.
 */
package app.prefetch;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.api.network.response.CursorResponse;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkPaginatedResponse;

import logging.Logger;
import app.module.GetItemsModule;
import app.module.PrefetchConfig;
import app.module.Prefetcher;
import app.module.ResponseModule;
import app.request.Params;
import paging.RequestParams;
import app.store.Lookup;
import app.store.Store;

import kotlin.jvm.internal.Intrinsics;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePrefetcher implements Prefetcher, GetItemsModule {

	private final Store updatedAfterModule;

	private final ResponseModule responseModule;

	private final Lookup cacheCleanupModule;

	/**
	 * Holds the runtime subclass's name, not this class's, so log lines name the concrete
	 * prefetcher.
	 */
	private final String tag = this.getClass().getSimpleName();

	private final GetItemsModule itemsModule;

	private final PrefetchConfig config;

	public BasePrefetcher(PrefetchConfig config, GetItemsModule getItemsModule, ResponseModule responseModule, Store updatedAfterModule, Lookup cacheCleanupModule) {
		Intrinsics.checkNotNullParameter(config, "config");
		Intrinsics.checkNotNullParameter(getItemsModule, "getItemsModule");
		Intrinsics.checkNotNullParameter(responseModule, "responseModule");
		Intrinsics.checkNotNullParameter(updatedAfterModule, "updatedAfterModule");
		Intrinsics.checkNotNullParameter(cacheCleanupModule, "cacheCleanupModule");
		this.config = config;
		this.itemsModule = getItemsModule;
		this.responseModule = responseModule;
		this.updatedAfterModule = updatedAfterModule;
		this.cacheCleanupModule = cacheCleanupModule;
	}

	/**
	 * Casts Params to RequestParams, so any other Params type throws ClassCastException.
	 */
	@Override
	public TeamworkPaginatedResponse getItems(int page, Params params, String updatedAfter) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
		return fetchPage(page, (RequestParams) params, updatedAfter);
	}

	/**
	 * Fetches one page straight from the injected module; unlike prefetch it touches neither the
	 * updated-after store nor the cache.
	 */
	public TeamworkPaginatedResponse fetchPage(int page, RequestParams params, String updatedAfterValue) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
		Intrinsics.checkNotNullParameter(params, "params");
		return itemsModule.getItems(page, params, updatedAfterValue);
	}

	/**
	 * Synchronized so overlapping calls on one instance run one after another over the stored
	 * value. If a page fetch throws, the exception leaves before put, so the stored value stays
	 * unchanged.
	 */
	@Override
	public synchronized List prefetch(RequestParams params) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
		Intrinsics.checkNotNullParameter(params, "params");
		List allItems = new ArrayList();
		// The stored value is sent with every page request; the getName value is what gets saved
		// afterwards unless computeUpdatedAfter returns something.
		String updatedAfterValue = getUpdatedAfterModule().getKey(params);
		String newUpdatedAfterValue = getUpdatedAfterModule().getName(params);
		TeamworkPaginatedResponse response;
		int page = 1;

		while (true) {
			// Pages come from the injected module, not from this class's own getItems.
			response = this.getItemsModule().getItems(page, params, updatedAfterValue);

			List pageItems = this.extractItems(response);
			allItems.addAll(pageItems);

			// The paging decision uses the count reported by the response module, not the size of
			// the extracted list.
			int itemsPerPage = this.getResponseModule().getItemCount(response);

			final boolean shouldFetch = shouldFetchNextPage(page, itemsPerPage, response);
			if (!shouldFetch) {
				String calculatedUpdatedAfter = this.computeUpdatedAfter(params, allItems);
				if (calculatedUpdatedAfter != null) {
					newUpdatedAfterValue = calculatedUpdatedAfter;
				}
				break;
			}

			// page only advances when another fetch follows, so after the loop it equals the
			// number of pages fetched.
			page = page + 1;
		}

		this.getUpdatedAfterModule().put(params, newUpdatedAfterValue);
		cleanUpCacheOnPrefetch(response, params, page, updatedAfterValue, newUpdatedAfterValue);

		return allItems;
	}

	/**
	 * The default returns null, which keeps the getName value; subclasses can derive one from the
	 * accumulated items.
	 */
	protected String computeUpdatedAfter(RequestParams params, List result) {
		Intrinsics.checkNotNullParameter(params, "params");
		Intrinsics.checkNotNullParameter(result, "result");
		return null;
	}

	protected abstract List extractItems(TeamworkPaginatedResponse response);

	/**
	 * True only when the run reached the page limit and the server still reports more pages; with
	 * a limit of 3, page 3 plus more pages available gives true.
	 */
	public final boolean hasMorePagesToFetch(int page, TeamworkPaginatedResponse response) {
		Intrinsics.checkNotNullParameter(response, "response");
		return page >= config.getMaxIncrementalPages() && response.morePagesAvailable();
	}

	/**
	 * The cursor check comes first, so a limit above 1 throws on the very first page of a cursor
	 * response; the limit then stops the loop before any per-response test.
	 */
	protected boolean shouldFetchNextPage(int page, int itemsPerPage, TeamworkPaginatedResponse response) {
		Intrinsics.checkNotNullParameter(response, "response");
		if (config.getMaxIncrementalPages() > 1 && (response instanceof CursorResponse)) {
			throw new IllegalStateException("maxIncrementalPages should be 1 for cursor pagination");
		}
		if (page >= config.getMaxIncrementalPages()) return false;

		// Without a usable page count, a full page means more items may follow
		if (response instanceof HeaderPaginatedResponse &&
				isUnlimited(((HeaderPaginatedResponse) response).getPages())) {
			// With a page size of 50, a response of 50 items fetches the next page and one of 30
			// items stops.
			return itemsPerPage == config.getPageSize();
		}

		return response.morePagesAvailable();
	}

	/**
	 * Both -1 and 0 are treated as no page count reported.
	 */
	private boolean isUnlimited(int pages) {
		return pages == -1 || pages == 0;
	}

	public void cleanUpCacheOnPrefetch(TeamworkPaginatedResponse lastResponse, RequestParams params, int pagesFetched, String updatedAfter, String newUpdatedAfter) {
		Intrinsics.checkNotNullParameter(lastResponse, "lastResponse");
		Intrinsics.checkNotNullParameter(params, "params");
		Intrinsics.checkNotNullParameter(newUpdatedAfter, "newUpdatedAfter");
		boolean hasMorePages = hasMorePagesToFetch(pagesFetched, lastResponse);
		// Applies only to incremental runs, those that began with a stored value, that stopped at
		// the page limit with pages left.
		if (updatedAfter != null && hasMorePages) {
			Logger.Companion.warn(getTag() + " - Cache cleanup on prefetch: too many items to prefetch detected");
			// The returned number is treated as a count of deleted rows and is logged only when
			// positive.
			int deletedRows = getCacheCleanupModule().findIndex(params, newUpdatedAfter);
			if (deletedRows > 0) {
				Logger.Companion.debug((getTag() + " - Cache cleanup on prefetch: deleting " + deletedRows + " old items from DB"));
			}
		}
	}

	protected Lookup getCacheCleanupModule() {
		return this.cacheCleanupModule;
	}

	protected GetItemsModule getItemsModule() {
		return this.itemsModule;
	}

	protected String getTag() {
		return this.tag;
	}

	protected ResponseModule getResponseModule() {
		return this.responseModule;
	}

	protected Store getUpdatedAfterModule() {
		return this.updatedAfterModule;
	}
}
