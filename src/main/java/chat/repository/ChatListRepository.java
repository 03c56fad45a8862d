/*
 * Declares a conversation source that adds message paging, list submission and lookup by id.
 */
package chat.repository;

import data.ConversationSource;

import com.zalvalin.data.repository.request.DataRequest;

import java.util.Collections;
import java.util.List;

public interface ChatListRepository extends ConversationSource {

    List getMessages(long id, int limit);

    DataRequest.Builder submitList(ReadOnlyList list);

    DataRequest.Builder getChatById(long id);

    public static class ReadOnlyList implements criteria.CacheRequest {

        public final List items;

        public ReadOnlyList(List list) {
            // An unmodifiable view: writes through items throw, but later changes to the wrapped
            // list still show.
            this.items = Collections.unmodifiableList(list);
        }
    }
}
