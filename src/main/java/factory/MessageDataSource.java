/*
 * Fetches one page of starred messages and records when that page was last loaded. query gets the
 * offset from StarredPagination.offsetOf and picks the per-conversation call when
 * hasValidConversationId() holds, otherwise the call over all messages. It runs the request with
 * execute(), maps each MessageResponse through MessageMapper, and only then stamps the current
 * time in the preferences. query and invalidate build the same key from the params, so the mark
 * they share is per conversation, page and page size.
 */
package factory;

import android.content.SharedPreferences;

import chat.message.StarredMessagesParams;

import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.StarredMessagesResponse;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mapping.MessageMapper;

import paging.StarredPagination;

/**
 * The starred messages of one page from the server (all conversations, or one when the params
 * name a conversation), as Message entities. Each query marks its page in the preferences as
 * loaded at that time; invalidate forgets the mark.
 */
public class MessageDataSource {
    private final SharedPreferences preferences;
    private final ForwardingProvider starApi;
    private final MessageMapper messageMapper;

    public MessageDataSource(SharedPreferences preferences, ForwardingProvider starApi, MessageMapper messageMapper) {
        this.preferences = preferences;
        this.starApi = starApi;
        this.messageMapper = messageMapper;
    }

    private static String key(StarredMessagesParams params) {
        // For conversation 42, page 3 and page size 20 the key is
        // "starred_messages_loaded_42_3_20". A different page size gives a separate mark.
        return "starred_messages_loaded_" + params.getConversationId() + "_" + params.getPage() + "_" + params.getPageSize();
    }

    public List<Message> query(StarredMessagesParams params) throws IOException {
        int offset = StarredPagination.offsetOf(params);
        HeaderPaginatedResponse response = (HeaderPaginatedResponse) (params.hasValidConversationId()
                ? starApi.getStarredPageForConversation(params.getConversationId(), offset, params.getPageSize(), null)
                : starApi.getStarredPage(offset, params.getPageSize(), null)).execute();
        List<MessageResponse> responses = ((StarredMessagesResponse) response.getBody()).getMessages();
        // Sized to the response, and filled in the server's order.
        List<Message> messages = new ArrayList<>(responses.size());
        for (MessageResponse message : responses) {
            messages.add(messageMapper.toMessage(message));
        }
        // An IOException from execute() or a mapping failure leaves before this line, so a failed
        // load writes no mark.
        preferences.edit().putLong(key(params), System.currentTimeMillis()).apply();
        return messages;
    }

    public void invalidate(StarredMessagesParams params) {
        // Clears only the mark of these exact params. Removing a key that is absent does nothing.
        preferences.edit().remove(key(params)).apply();
    }
}
