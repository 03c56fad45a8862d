/*
 * Declares starred-message requests, each returned as a DataRequest.DataRequestBuilder: fetching
 * ids or a page of messages for a conversation, and starring or unstarring one message.
 */
package chat.message;

import com.zalvalin.data.repository.request.DataRequest;

public interface StarredMessagesSource {
    DataRequest.DataRequestBuilder fetchStarredMessageIds(long conversationId);

    DataRequest.DataRequestBuilder fetchStarredMessages(StarredMessagesParams starredMessagesParams);

    DataRequest.DataRequestBuilder starMessage(long messageId);

    DataRequest.DataRequestBuilder unstarMessage(long messageId);
}
