/*
 * Implements MessagesApi by forwarding every call to the service held by ServiceHolder, cast to
 * MessagesApi. Each method passes its arguments through unchanged and returns the service's
 * ApiCall or ApiCall2 as is. Object parameters are first passed to l_2.e together with their
 * names, while primitive parameters go straight through.
 */
package chat.api.messages;

import app.network.call.ServiceHolder;

import app.network.api.ApiCall;
import app.network.api.ApiCall2;

import com.zalvalin.chat.data.api.messages.request.PutMessageRequest;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.request.delete.UndoDeleteMessageRequest;

import kotlin.jvm.internal.l_2;

public final class ChatApiDelegate
extends ServiceHolder
implements MessagesApi {
    @Override
    public ApiCall2 fetchMessagesBefore(long conversationId, long messageId, int limit, int offset) {
        // If the held service does not implement MessagesApi, this cast and every similar one
        // below throw ClassCastException.
        return ((MessagesApi)this.getService()).fetchMessagesBefore(conversationId, messageId, limit, offset);
    }

    @Override
    public ApiCall2 searchMessages(int maxMessagesPerResult, int maxMessageHits, String searchTerm, String sortBy, boolean include_context) {
        l_2.e(searchTerm, "searchTerm");
        l_2.e(sortBy, "sortBy");
        return ((MessagesApi)this.getService()).searchMessages(maxMessagesPerResult, maxMessageHits, searchTerm, sortBy, include_context);
    }

    @Override
    public ApiCall undeleteMessage(long messageId, UndoDeleteMessageRequest body) {
        l_2.e(body, "body");
        return ((MessagesApi)this.getService()).undeleteMessage(messageId, body);
    }

    @Override
    public ApiCall2 fetchMessagesUpdatedAfter(long conversationId, int limit, int offset, String updatedAfter) {
        // updatedAfter is a String but gets no l_2.e call, unlike the String parameters of the
        // search methods.
        return ((MessagesApi)this.getService()).fetchMessagesUpdatedAfter(conversationId, limit, offset, updatedAfter);
    }

    @Override
    public ApiCall fetchMessagesAroundContext(long conversationId, long messageId, int offset) {
        // Unlike the other fetch methods, this one takes no limit, only an offset.
        return ((MessagesApi)this.getService()).fetchMessagesAroundContext(conversationId, messageId, offset);
    }

    @Override
    public ApiCall deleteMessage(long messageId) {
        // deleteMessage and undeleteMessage return ApiCall, while the fetch-before, updated-after
        // and search calls return ApiCall2.
        return ((MessagesApi)this.getService()).deleteMessage(messageId);
    }

    @Override
    public ApiCall fetchMessagesAfter(long conversationId, long messageId, int limit) {
        return ((MessagesApi)this.getService()).fetchMessagesAfter(conversationId, messageId, limit);
    }

    @Override
    public ApiCall2 searchMessagesByIds(int limit, int offset, String messageIds) {
        l_2.e(messageIds, "messageIds");
        return ((MessagesApi)this.getService()).searchMessagesByIds(limit, offset, messageIds);
    }

    @Override
    public ApiCall postMessage(long conversationId, ReplyToRoomRequest messageBody) {
        l_2.e(messageBody, "messageBody");
        return ((MessagesApi)this.getService()).postMessage(conversationId, messageBody);
    }

    @Override
    public ApiCall2 searchConversationMessages(long conversationId, int maxMessagesPerResult, int maxMessageHits, String searchTerm, String sortBy, boolean include_context) {
        l_2.e(searchTerm, "searchTerm");
        l_2.e(sortBy, "sortBy");
        return ((MessagesApi)this.getService()).searchConversationMessages(conversationId, maxMessagesPerResult, maxMessageHits, searchTerm, sortBy, include_context);
    }

    @Override
    public ApiCall updateMessage(long conversationId, PutMessageRequest payload) {
        l_2.e(payload, "payload");
        return ((MessagesApi)this.getService()).updateMessage(conversationId, payload);
    }
}
