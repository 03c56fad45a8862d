package app.chat.socket;

import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.message.MessageRepository;

import com.google.gson.Gson;
import com.zalvalin.chat.data.access.message.event.MessageUpdatedEvent;
import com.zalvalin.chat.data.websocket.message.incoming.SocketMessageResponse;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.chat.entity.message.Message;

import mapping.MessageMapper;

/**
 * For each "room.message.updated" frame (a message edited by its author), it stores the new version
 * of the message and posts a MessageUpdated event for it.
 */
public class MessageUpdatedFrameReceiver implements WebSocketFrameHandler {

    private final MessageRepository messageRepo;
    private final ContextHelper bus;
    private final MessageMapper messageMapper;
    private final Gson gson;

    MessageUpdatedFrameReceiver(final MessageRepository messageRepo, final ContextHelper bus,
                                final MessageMapper messageMapper, final Gson gson) {
        this.messageRepo = messageRepo;
        this.bus = bus;
        this.messageMapper = messageMapper;
        this.gson = gson;
    }

    @Override
    public void handle(WebSocketFrame frame) {
        // As with a created message, a failure is logged and no event is posted.
        try {
            SocketMessageResponse messageResponse = gson.fromJson(frame.getContents(), SocketMessageResponse.class);
            final Message message = messageMapper.toMessage(messageResponse);
            messageRepo.sendMessage(message).executeSync();
            bus.post(ChatEvent.MessageUpdated, new MessageUpdatedEvent(message.roomId, message.id));
        } catch (final Exception e) {
            wh.a_2.m(e);
        }
    }

    @Override
    public boolean accepts(String type) {
        return "room.message.updated".equals(type);
    }
}
