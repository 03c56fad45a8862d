/*
 * Adapts GetItemsModule's getItems to fetch, which takes the narrower BaseParams, so implementers
 * only write fetch.
 */
package paging;

import app.module.GetItemsModule;
import app.request.Params;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.api.network.response.TeamworkPaginatedResponse;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import params.BaseParams;

/**
 * Loads one page of a paged sync store's list; the prefetcher reaches it as getItems.
 */
public interface PageFetcher extends GetItemsModule {
    TeamworkPaginatedResponse fetch(int page, BaseParams params, String updatedAfter) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException;

    @Override
    default TeamworkPaginatedResponse getItems(int page, Params params, String updatedAfter) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // The cast throws ClassCastException when getItems receives Params that do not implement
        // BaseParams; page and updatedAfter pass through unchanged.
        return fetch(page, (BaseParams) params, updatedAfter);
    }
}
