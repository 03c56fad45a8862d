/*
 * Creates DataRequest builders for fetching one item, all items, an item by id, or items by
 * timestamp with a list, and also acts as a ConversationSource.
 */
package app.request3;

import java.util.List;

import com.zalvalin.data.repository.request.DataRequest;

import data.ConversationSource;

/**
 * Creates data request builders.
 */
public abstract interface DataRequestFactory extends ConversationSource {

    public DataRequest.DataRequestBuilder createFetchRequest();

    public DataRequest.DataRequestBuilder createFetchAllRequest();

    public DataRequest.DataRequestBuilder createFetchByIdRequest(long id);

    public DataRequest.DataRequestBuilder createFetchByIdsRequest(long timestamp, List item);
}
