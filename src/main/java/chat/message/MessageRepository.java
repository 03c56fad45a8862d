/*
 * Combines the callback, data-source, fetching and local-store contracts into one message
 * repository, and adds lookups, deletes and fetches. Most additions return a
 * DataRequest.DataRequestBuilder; clearCache returns nothing, and findMessage and getMessage
 * return a Message directly.
 */
package chat.message;

import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.data.repository.request.DataRequest;

import chat.callbacks2.ChatCallbacks;

import java.util.Collection;

public interface MessageRepository extends ChatCallbacks, ChatDataSource, MessageFetcher, MessageLocalStore {
    void clearCache();

    DataRequest.DataRequestBuilder deleteMessage(long messageId);

    /**
     * Bulk form of deleteMessage that takes a collection of ids.
     */
    DataRequest.DataRequestBuilder deleteMessages(Collection<Long> messageIds);

    DataRequest.DataRequestBuilder fetchFiles(long conversationId, int page, int pageSize);

    /**
     * fetchMentions, fetchPinned, fetchReplies and fetchThread share one shape: a conversation, an
     * anchor message id and a limit, rather than the page and pageSize of the query fetches.
     */
    DataRequest.DataRequestBuilder fetchMentions(long conversationId, long messageId, int limit);

    DataRequest.DataRequestBuilder fetchMessages(long conversationId, String query, int page, int pageSize);

    DataRequest.DataRequestBuilder fetchMessagesPage(long conversationId, String query, int page, int pageSize);

    DataRequest.DataRequestBuilder fetchPinned(long conversationId, long messageId, int limit);

    DataRequest.DataRequestBuilder fetchReplies(long conversationId, long messageId, int limit);

    DataRequest.DataRequestBuilder fetchThread(long conversationId, long messageId, int limit);

    Message findMessage(long messageId);

    Message getMessage(long messageId);

    DataRequest.DataRequestBuilder searchConversations(String query, int page, int pageSize);

    DataRequest.DataRequestBuilder updateMessageText(long messageId, String text);
}
