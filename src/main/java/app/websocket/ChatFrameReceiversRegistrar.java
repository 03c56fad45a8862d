/*
 * Gathers twenty frame handlers, nineteen chat handlers plus the ChatPinger, and attaches them to
 * one WebSocketClient. Construction only stores references; nothing reaches the client until
 * registerReceivers runs. The client keeps the handlers in its listener list, and for each
 * incoming frame onMessage calls handle on every handler whose accepts method matches the frame
 * name. The client appends without checking for duplicates, so calling registerReceivers twice on
 * the same client registers each handler twice and runs every matching frame through it twice.
 */
package app.websocket;

import collections.CollectionUtils;

import app.chat.socket.AuthenticationFrameHandler;
import app.chat.socket.ConversationUserSettingsFrameHandler;
import app.chat.socket.DndEndHandler;
import app.chat.socket.DndStartHandler;
import app.chat.socket.MessageReactionsFrameHandler;
import app.chat.socket.MessageStarHandler;
import app.chat.socket.MessageUpdatedFrameReceiver;
import app.chat.socket.MessagesDeletedHandler;
import app.chat.socket.MessagesDeletedHandler2;
import app.chat.socket.OnlineStatusFrameHandler;
import app.chat.socket.RoomDeletedHandler;
import app.chat.socket.RoomMessageCreatedFrameHandler;
import app.chat.socket.RoomTypingHandler;
import app.chat.socket.RoomUpdatedHandler;
import app.chat.socket.RoomUserActiveHandler;
import app.chat.socket.SettingsUpdatedHandler;
import app.chat.socket.StarredConversationHandler;
import app.chat.socket.UserChangeFrameHandler;
import app.chat.socket.UserStatusUpdatedHandler;
import app.chat.socket.WebSocketFrameHandler;

public final class ChatFrameReceiversRegistrar {
    /**
     * Holds the WebSocketClient the handlers are added to. It is the one field left out of the
     * registered list.
     */
    private final WebSocketClient chatFrameHandler;
    private final AuthenticationFrameHandler authFrameReceiver;
    private final RoomUserActiveHandler roomUserActiveFrameReceiver;
    private final RoomMessageCreatedFrameHandler messageCreatedFrameReceiver;
    private final RoomUpdatedHandler roomUpdatedFrameReceiver;
    private final RoomDeletedHandler roomDeletedFrameReceiver;
    private final MessagesDeletedHandler messagesDeletedFrameReceiver;
    private final MessagesDeletedHandler2 messagesDeletedUndoFrameReceiver;
    private final SettingsUpdatedHandler settingsUpdatedFrameReceiver;
    private final UserChangeFrameHandler userUpdatedFrameReceiver;
    private final OnlineStatusFrameHandler userModifiedFrameReceiver;
    private final MessageUpdatedFrameReceiver messageUpdatedFrameReceiver;
    private final RoomTypingHandler roomTypingFrameReceiver;
    /**
     * The ChatPinger is registered as a frame handler too. Its accepts matches only the pong
     * event, and receiving one sets the flag that lets its next ping go out.
     */
    private final ChatPinger chatPinger;
    private final ConversationUserSettingsFrameHandler conversationUserSettingsFrameReceiver;
    private final MessageReactionsFrameHandler messageReactionsUpdatedFrameReceiver;
    private final DndStartHandler dndStartFrameReceiver;
    private final DndEndHandler dndEndFrameReceiver;
    private final UserStatusUpdatedHandler userStatusUpdatedFrameReceiver;
    private final MessageStarHandler messageStarUpdatedFrameReceiver;
    private final StarredConversationHandler conversationStarUpdatedFrameReceiver;

    /**
     * Only stores the twenty-one references, without checks. The client comes first; after it, the
     * parameter order matches the order in which registerReceivers lists the handlers.
     */
    public ChatFrameReceiversRegistrar(WebSocketClient chatFrameHandler,
                                   AuthenticationFrameHandler authFrameReceiver,
                                   RoomUserActiveHandler roomUserActiveFrameReceiver,
                                   RoomMessageCreatedFrameHandler messageCreatedFrameReceiver,
                                   RoomUpdatedHandler roomUpdatedFrameReceiver,
                                   RoomDeletedHandler roomDeletedFrameReceiver,
                                   MessagesDeletedHandler messagesDeletedFrameReceiver,
                                   MessagesDeletedHandler2 messagesDeletedUndoFrameReceiver,
                                   SettingsUpdatedHandler settingsUpdatedFrameReceiver,
                                   UserChangeFrameHandler userUpdatedFrameReceiver,
                                   OnlineStatusFrameHandler userModifiedFrameReceiver,
                                   MessageUpdatedFrameReceiver messageUpdatedFrameReceiver,
                                   RoomTypingHandler roomTypingFrameReceiver,
                                   ChatPinger chatPinger,
                                   ConversationUserSettingsFrameHandler conversationUserSettingsFrameReceiver,
                                   MessageReactionsFrameHandler messageReactionsUpdatedFrameReceiver,
                                   DndStartHandler dndStartFrameReceiver,
                                   DndEndHandler dndEndFrameReceiver,
                                   UserStatusUpdatedHandler userStatusUpdatedFrameReceiver,
                                   MessageStarHandler messageStarUpdatedFrameReceiver,
                                   StarredConversationHandler conversationStarUpdatedFrameReceiver) {
        this.chatFrameHandler = chatFrameHandler;
        this.authFrameReceiver = authFrameReceiver;
        this.roomUserActiveFrameReceiver = roomUserActiveFrameReceiver;
        this.messageCreatedFrameReceiver = messageCreatedFrameReceiver;
        this.roomUpdatedFrameReceiver = roomUpdatedFrameReceiver;
        this.roomDeletedFrameReceiver = roomDeletedFrameReceiver;
        this.messagesDeletedFrameReceiver = messagesDeletedFrameReceiver;
        this.messagesDeletedUndoFrameReceiver = messagesDeletedUndoFrameReceiver;
        this.settingsUpdatedFrameReceiver = settingsUpdatedFrameReceiver;
        this.userUpdatedFrameReceiver = userUpdatedFrameReceiver;
        this.userModifiedFrameReceiver = userModifiedFrameReceiver;
        this.messageUpdatedFrameReceiver = messageUpdatedFrameReceiver;
        this.roomTypingFrameReceiver = roomTypingFrameReceiver;
        this.chatPinger = chatPinger;
        this.conversationUserSettingsFrameReceiver = conversationUserSettingsFrameReceiver;
        this.messageReactionsUpdatedFrameReceiver = messageReactionsUpdatedFrameReceiver;
        this.dndStartFrameReceiver = dndStartFrameReceiver;
        this.dndEndFrameReceiver = dndEndFrameReceiver;
        this.userStatusUpdatedFrameReceiver = userStatusUpdatedFrameReceiver;
        this.messageStarUpdatedFrameReceiver = messageStarUpdatedFrameReceiver;
        this.conversationStarUpdatedFrameReceiver = conversationStarUpdatedFrameReceiver;
    }

    /**
     * Builds the handler array in a fixed order and hands it to addListeners, which appends to the
     * client's copy-on-write listener list. A second call adds the same handlers again.
     */
    public final void registerReceivers() {
        // Every entry must be a WebSocketFrameHandler for this array to compile. A handler added
        // as a field receives no frames until it is also listed here.
        chatFrameHandler.addListeners(CollectionUtils.listOf(new WebSocketFrameHandler[]{authFrameReceiver, roomUserActiveFrameReceiver, messageCreatedFrameReceiver, roomUpdatedFrameReceiver, roomDeletedFrameReceiver, messagesDeletedFrameReceiver, messagesDeletedUndoFrameReceiver, settingsUpdatedFrameReceiver, userUpdatedFrameReceiver, userModifiedFrameReceiver, messageUpdatedFrameReceiver, roomTypingFrameReceiver, chatPinger, conversationUserSettingsFrameReceiver, messageReactionsUpdatedFrameReceiver, dndStartFrameReceiver, dndEndFrameReceiver, userStatusUpdatedFrameReceiver, messageStarUpdatedFrameReceiver, conversationStarUpdatedFrameReceiver}));
    }
}
