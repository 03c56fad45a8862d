package repository;

import com.zalvalin.data.repository.request.DataRequest;
import data.ConversationSource;

/**
 * Writes to a cached repository: saves and removes items and clears its caches. ItemRepository
 * is the base implementation.
 */
public interface StatusesRepositoryWriter extends ConversationSource {
    DataRequest.DataRequestBuilder saveItem(Object key, Object value);

    DataRequest.DataRequestBuilder removeItem(Object key);

    void clearCache();

    void clear();
}
