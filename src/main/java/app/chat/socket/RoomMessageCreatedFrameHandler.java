/*
 * Stores each new room message that arrives on the socket and keeps its conversation and unread
 * counts up to date, then posts a ConversationListUpdated event for the message's room. The frame
 * is parsed into a SocketMessageResponse, mapped to a Message and sent through both the message
 * repository and the chat repository. The chat repository's Boolean result picks the strategy for
 * the conversation request that follows. Any exception in this chain goes to wh.a_2.m and ends
 * handling without the event.
 */
package app.chat.socket;

import app.account2.AccountPrefs;

import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.events.EntityListUpdatedEvent;
import chat.message.MessageRepository;
import chat.repository.ChatRequestRepository;
import app.request2.RequestRepository;

import com.google.gson.Gson;
import com.zalvalin.chat.data.websocket.message.incoming.SocketMessageResponse;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.ConversationCounts;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.data.repository.request.DataStrategy;

import mapping.MessageMapper;

import java.util.Collections;

public class RoomMessageCreatedFrameHandler implements WebSocketFrameHandler {

    private final AccountPrefs accountPrefs;

    private final RequestRepository requestRepo;


    private final ContextHelper bus;
    private final ChatRequestRepository chatRepo;
    private final MessageRepository messageRepo;
    private final MessageMapper messageMapper;
    private final Gson gson;

    RoomMessageCreatedFrameHandler(final ChatRequestRepository chatRepo,
                                   final AccountPrefs accountPrefs, final RequestRepository requestRepo,
                                   final MessageRepository messageRepo, final ContextHelper bus,
                                   final MessageMapper messageMapper, final Gson gson) {
        this.accountPrefs = accountPrefs;
        this.requestRepo = requestRepo;
        this.bus = bus;
        this.chatRepo = chatRepo;
        this.messageRepo = messageRepo;
        this.messageMapper = messageMapper;
        this.gson = gson;
    }

    private void storeMessage(SocketMessageResponse messageResponse) {
        final Message message = messageMapper.toMessage(messageResponse);
        // The message repository request must finish before the chat repository sees the same
        // Message.
        messageRepo.sendMessage(message).executeSync();

        final DataStrategy cacheStrategy;
        // true selects cacheOnly for the next request and false selects noCache. A null result
        // would throw when unboxed, which the handle method catches.
        final boolean messageStored =
                (Boolean) chatRepo.sendMessage(message).executeSync().get();

        if (messageStored) {
            cacheStrategy = DataStrategy.cacheOnly;
        } else {
            cacheStrategy = DataStrategy.noCache;
        }

        // The conversation for the message's room is read back with the chosen strategy. Its id
        // and latest message id feed updateCounts.
        final Conversation chat = (Conversation) chatRepo.setStarred(message.roomId, true)
                .withStrategy(cacheStrategy).executeSync().get();

        // Messages sent by the signed-in user leave the unread counts alone.
        if (accountPrefs.getUserId() != message.getUserId()) {
            updateCounts(chat.id, chat.getLatestMessageId(), messageResponse.isImportant());
        }
    }

    private void updateCounts(final long chatId, long messageId, boolean important) {
        // A failed or empty cache read leaves this null, which the lines below treat as no prior
        // counts.
        ConversationCounts conversationCounts = null;
        try {
            conversationCounts = (ConversationCounts) requestRepo.requestByKey(chatId).withStrategy(DataStrategy.cacheOnly).executeSync().get();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Example: with cached unread 3 and important 1, an important message gives unread 4 and
        // important 2. With no cached counts it gives unread 1, and important 1 for an important
        // message or 0 otherwise.
        int currentImportantUnread = conversationCounts == null ? 0 : conversationCounts.getImportantUnread();
        int unread = conversationCounts == null ? 1 : conversationCounts.getUnread() + 1;
        int newImportantUnread = important ? currentImportantUnread + 1 : currentImportantUnread;

        // Stores the new totals together with the conversation's latest message id.
        requestRepo.requestRange(chatId, messageId, unread, newImportantUnread).executeSync();
    }

    @Override
    public void handle(WebSocketFrame frame) {
        try {
            SocketMessageResponse messageResponse = gson.fromJson(frame.getContents(),
                    SocketMessageResponse.class);
            storeMessage(messageResponse);
            // Posted only after storeMessage finishes, with the room id as the single updated
            // entry.
            bus.post(ChatEvent.ConversationListUpdated, new EntityListUpdatedEvent(Collections.singletonList(messageResponse.getRoomId())));
        } catch (final Exception e) {
            wh.a_2.m(e);
        }
    }

    @Override
    public boolean accepts(String type) {
        return "room.message.created".equals(type);
    }
}
