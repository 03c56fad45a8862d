/*
 * Repository contract that creates DataRequest builders by id, key or paged range, and supports a
 * refresh.
 */
package app.request2;

import data.ConversationSource;

import com.zalvalin.data.repository.request.DataRequest;

public interface RequestRepository extends ConversationSource {

    DataRequest.Builder requestById(long id);

    DataRequest.Builder requestByKey(long key);

    DataRequest.Builder requestRange(long key, long id, int total, int offset);

    void refresh();
}
