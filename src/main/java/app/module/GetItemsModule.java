package app.module;

import app.request.Params;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.api.network.response.TeamworkPaginatedResponse;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Loads one page of a paged list from the server.
 */
public interface GetItemsModule {
    TeamworkPaginatedResponse getItems(int page, Params params, String updatedAfter) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException;
}
