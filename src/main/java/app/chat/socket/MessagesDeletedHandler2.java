/*
 * Reacts to socket frames of type "room.messages.deleted-undone" by decoding each into a
 * conversation id and a list of message ids. handle() starts a room request built by
 * setStarred(conversationId, true) without waiting for it, then starts a deleteMessages request
 * for the ids; both run asynchronously with the noCache strategy. The deleteMessages success
 * callback goes through onMessagesDeleted to notifyMessagesUpdated, which publishes events on the
 * event bus. The two requests are not chained, so this code does not fix which one finishes first.
 */
package app.chat.socket;

import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.message.MessageRepository;
import chat.repository.ChatRequestRepository;

import com.google.gson.Gson;
import com.zalvalin.chat.data.access.message.event.MessageUpdatedEvent;
import com.zalvalin.chat.data.websocket.message.incoming.MessagesDeletedStatusChange;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.data.repository.request.DataRequest.DataRequestBuilder;
import com.zalvalin.data.repository.request.DataStrategy;

import java.util.List;

public class MessagesDeletedHandler2 implements WebSocketFrameHandler {
    private final MessageRepository store;
    private final ChatRequestRepository roomRepository;
    private final Gson gson;
    private final ContextHelper eventBus;

    MessagesDeletedHandler2(MessageRepository store, ChatRequestRepository roomRepository, Gson gson, ContextHelper eventBus) {
        this.store = store;
        this.roomRepository = roomRepository;
        this.gson = gson;
        this.eventBus = eventBus;
    }

    private void onMessagesDeleted(long conversationId, List<Message> messages) {
        this.notifyMessagesUpdated(conversationId, messages);
    }

    /**
     * Publishes one MessageUpdated event per returned message, carrying the conversation id and
     * that message's id. Three messages give three events, and an empty list gives none.
     */
    private void notifyMessagesUpdated(long conversationId, List<Message> messages) {
        for (Message message : messages) {
            this.eventBus.publish(ChatEvent.MessageUpdated, new MessageUpdatedEvent(conversationId, message.id));
        }
    }

    @Override
    public void handle(WebSocketFrame frame) {
        MessagesDeletedStatusChange deleteStatusChange = (MessagesDeletedStatusChange)this.gson.fromJson(frame.getContents(), MessagesDeletedStatusChange.class);
        long conversationId = deleteStatusChange.getConversationId();
        List<Long> messageIds = deleteStatusChange.getMessageIds();
        DataRequestBuilder roomRequest = this.roomRepository.setStarred(conversationId, true);
        // The same noCache strategy object is applied to both the room request and the delete
        // request.
        DataStrategy strategy = DataStrategy.noCache;
        roomRequest.withStrategy(strategy).buildAsync();
        this.store.deleteMessages(messageIds)
            .withStrategy(strategy)
            .onSuccess(messages -> onMessagesDeleted(conversationId, (List<Message>) messages))
            .buildAsync();
    }

    @Override
    public boolean accepts(String type) {
        return "room.messages.deleted-undone".equals(type);
    }
}
