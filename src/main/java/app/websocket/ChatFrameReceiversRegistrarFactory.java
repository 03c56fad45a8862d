/*
 * Injection factory for ChatFrameReceiversRegistrar. It keeps one untyped provider for each of the
 * registrar's twenty-one constructor parameters. Each get call takes a value from every provider,
 * casts it to that parameter's type and builds a new registrar. The returned registrar has
 * attached nothing yet; registerReceivers must still be called. The providers are untyped, so when
 * a handler is added or removed, the fields, the parameter lists of the constructor, create and
 * newInstance, and the casts in get must be changed together by hand.
 */
package app.websocket;

import inject.InstanceFactory;
import inject.ObjectProvider;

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

public final class ChatFrameReceiversRegistrarFactory implements InstanceFactory {
    /**
     * Must yield a WebSocketClient. This is the client the other twenty values are attached to,
     * not one of the handlers.
     */
    private final ObjectProvider chatFrameHandlerProvider;

    /**
     * Must yield an AuthenticationFrameHandler; it becomes the first entry in the list
     * registerReceivers attaches.
     */
    private final ObjectProvider authFrameReceiverProvider;

    /**
     * Must yield a RoomUserActiveHandler; second entry in the attached list.
     */
    private final ObjectProvider roomUserActiveFrameReceiverProvider;

    /**
     * Must yield a RoomMessageCreatedFrameHandler; third entry in the attached list.
     */
    private final ObjectProvider messageCreatedFrameReceiverProvider;

    /**
     * Must yield a RoomUpdatedHandler; fourth entry in the attached list.
     */
    private final ObjectProvider roomUpdatedFrameReceiverProvider;

    /**
     * Must yield a RoomDeletedHandler; fifth entry in the attached list.
     */
    private final ObjectProvider roomDeletedFrameReceiverProvider;

    /**
     * Must yield a MessagesDeletedHandler; sixth entry in the attached list.
     */
    private final ObjectProvider messagesDeletedFrameReceiverProvider;

    /**
     * Must yield a MessagesDeletedHandler2, a different type from the previous slot, so the two
     * cannot be swapped without a cast failure; seventh entry.
     */
    private final ObjectProvider messagesDeletedUndoFrameReceiverProvider;

    /**
     * Must yield a SettingsUpdatedHandler; eighth entry in the attached list.
     */
    private final ObjectProvider settingsUpdatedFrameReceiverProvider;

    /**
     * Must yield a UserChangeFrameHandler, as the cast in get requires; ninth entry in the
     * attached list.
     */
    private final ObjectProvider userUpdatedFrameReceiverProvider;

    /**
     * Must yield an OnlineStatusFrameHandler, as the cast in get requires; tenth entry in the
     * attached list.
     */
    private final ObjectProvider userModifiedFrameReceiverProvider;

    /**
     * Must yield a MessageUpdatedFrameReceiver; eleventh entry in the attached list.
     */
    private final ObjectProvider messageUpdatedFrameReceiverProvider;

    /**
     * Must yield a RoomTypingHandler; twelfth entry in the attached list.
     */
    private final ObjectProvider roomTypingFrameReceiverProvider;

    /**
     * Must yield a ChatPinger, which the registrar attaches as the thirteenth entry alongside the
     * chat handlers so it receives pong frames.
     */
    private final ObjectProvider chatPingerProvider;

    /**
     * Must yield a ConversationUserSettingsFrameHandler; fourteenth entry in the attached list.
     */
    private final ObjectProvider conversationUserSettingsFrameReceiverProvider;

    /**
     * Must yield a MessageReactionsFrameHandler; fifteenth entry in the attached list.
     */
    private final ObjectProvider messageReactionsUpdatedFrameReceiverProvider;

    /**
     * Must yield a DndStartHandler; sixteenth entry in the attached list.
     */
    private final ObjectProvider dndStartFrameReceiverProvider;

    /**
     * Must yield a DndEndHandler; seventeenth entry in the attached list.
     */
    private final ObjectProvider dndEndFrameReceiverProvider;

    /**
     * Must yield a UserStatusUpdatedHandler; eighteenth entry in the attached list.
     */
    private final ObjectProvider userStatusUpdatedFrameReceiverProvider;

    /**
     * Must yield a MessageStarHandler; nineteenth entry in the attached list.
     */
    private final ObjectProvider messageStarUpdatedFrameReceiverProvider;

    /**
     * Must yield a StarredConversationHandler; twentieth and last entry in the attached list.
     */
    private final ObjectProvider conversationStarUpdatedFrameReceiverProvider;

    /**
     * Parameter order mirrors the registrar's constructor. Two providers swapped here still
     * compile and fail only when get casts their values.
     */
    public ChatFrameReceiversRegistrarFactory(ObjectProvider chatFrameHandlerProvider,
                                     ObjectProvider authFrameReceiverProvider,
                                     ObjectProvider roomUserActiveFrameReceiverProvider,
                                     ObjectProvider messageCreatedFrameReceiverProvider,
                                     ObjectProvider roomUpdatedFrameReceiverProvider,
                                     ObjectProvider roomDeletedFrameReceiverProvider,
                                     ObjectProvider messagesDeletedFrameReceiverProvider,
                                     ObjectProvider messagesDeletedUndoFrameReceiverProvider,
                                     ObjectProvider settingsUpdatedFrameReceiverProvider,
                                     ObjectProvider userUpdatedFrameReceiverProvider,
                                     ObjectProvider userModifiedFrameReceiverProvider,
                                     ObjectProvider messageUpdatedFrameReceiverProvider,
                                     ObjectProvider roomTypingFrameReceiverProvider,
                                     ObjectProvider chatPingerProvider,
                                     ObjectProvider conversationUserSettingsFrameReceiverProvider,
                                     ObjectProvider messageReactionsUpdatedFrameReceiverProvider,
                                     ObjectProvider dndStartFrameReceiverProvider,
                                     ObjectProvider dndEndFrameReceiverProvider,
                                     ObjectProvider userStatusUpdatedFrameReceiverProvider,
                                     ObjectProvider messageStarUpdatedFrameReceiverProvider,
                                     ObjectProvider conversationStarUpdatedFrameReceiverProvider) {
        this.chatFrameHandlerProvider = chatFrameHandlerProvider;
        this.authFrameReceiverProvider = authFrameReceiverProvider;
        this.roomUserActiveFrameReceiverProvider = roomUserActiveFrameReceiverProvider;
        this.messageCreatedFrameReceiverProvider = messageCreatedFrameReceiverProvider;
        this.roomUpdatedFrameReceiverProvider = roomUpdatedFrameReceiverProvider;
        this.roomDeletedFrameReceiverProvider = roomDeletedFrameReceiverProvider;
        this.messagesDeletedFrameReceiverProvider = messagesDeletedFrameReceiverProvider;
        this.messagesDeletedUndoFrameReceiverProvider = messagesDeletedUndoFrameReceiverProvider;
        this.settingsUpdatedFrameReceiverProvider = settingsUpdatedFrameReceiverProvider;
        this.userUpdatedFrameReceiverProvider = userUpdatedFrameReceiverProvider;
        this.userModifiedFrameReceiverProvider = userModifiedFrameReceiverProvider;
        this.messageUpdatedFrameReceiverProvider = messageUpdatedFrameReceiverProvider;
        this.roomTypingFrameReceiverProvider = roomTypingFrameReceiverProvider;
        this.chatPingerProvider = chatPingerProvider;
        this.conversationUserSettingsFrameReceiverProvider = conversationUserSettingsFrameReceiverProvider;
        this.messageReactionsUpdatedFrameReceiverProvider = messageReactionsUpdatedFrameReceiverProvider;
        this.dndStartFrameReceiverProvider = dndStartFrameReceiverProvider;
        this.dndEndFrameReceiverProvider = dndEndFrameReceiverProvider;
        this.userStatusUpdatedFrameReceiverProvider = userStatusUpdatedFrameReceiverProvider;
        this.messageStarUpdatedFrameReceiverProvider = messageStarUpdatedFrameReceiverProvider;
        this.conversationStarUpdatedFrameReceiverProvider = conversationStarUpdatedFrameReceiverProvider;
    }

    /**
     * Static form of the constructor; the twenty-one providers keep the same order.
     */
    public static ChatFrameReceiversRegistrarFactory create(ObjectProvider chatFrameHandlerProvider,
                                     ObjectProvider authFrameReceiverProvider,
                                     ObjectProvider roomUserActiveFrameReceiverProvider,
                                     ObjectProvider messageCreatedFrameReceiverProvider,
                                     ObjectProvider roomUpdatedFrameReceiverProvider,
                                     ObjectProvider roomDeletedFrameReceiverProvider,
                                     ObjectProvider messagesDeletedFrameReceiverProvider,
                                     ObjectProvider messagesDeletedUndoFrameReceiverProvider,
                                     ObjectProvider settingsUpdatedFrameReceiverProvider,
                                     ObjectProvider userUpdatedFrameReceiverProvider,
                                     ObjectProvider userModifiedFrameReceiverProvider,
                                     ObjectProvider messageUpdatedFrameReceiverProvider,
                                     ObjectProvider roomTypingFrameReceiverProvider,
                                     ObjectProvider chatPingerProvider,
                                     ObjectProvider conversationUserSettingsFrameReceiverProvider,
                                     ObjectProvider messageReactionsUpdatedFrameReceiverProvider,
                                     ObjectProvider dndStartFrameReceiverProvider,
                                     ObjectProvider dndEndFrameReceiverProvider,
                                     ObjectProvider userStatusUpdatedFrameReceiverProvider,
                                     ObjectProvider messageStarUpdatedFrameReceiverProvider,
                                     ObjectProvider conversationStarUpdatedFrameReceiverProvider) {
        return new ChatFrameReceiversRegistrarFactory(chatFrameHandlerProvider, authFrameReceiverProvider, roomUserActiveFrameReceiverProvider, messageCreatedFrameReceiverProvider, roomUpdatedFrameReceiverProvider, roomDeletedFrameReceiverProvider, messagesDeletedFrameReceiverProvider, messagesDeletedUndoFrameReceiverProvider, settingsUpdatedFrameReceiverProvider, userUpdatedFrameReceiverProvider, userModifiedFrameReceiverProvider, messageUpdatedFrameReceiverProvider, roomTypingFrameReceiverProvider, chatPingerProvider, conversationUserSettingsFrameReceiverProvider, messageReactionsUpdatedFrameReceiverProvider, dndStartFrameReceiverProvider, dndEndFrameReceiverProvider, userStatusUpdatedFrameReceiverProvider, messageStarUpdatedFrameReceiverProvider, conversationStarUpdatedFrameReceiverProvider);
    }

    /**
     * Typed path that skips the providers, so argument mistakes here are caught by the compiler
     * rather than at run time.
     */
    public static ChatFrameReceiversRegistrar newInstance(WebSocketClient chatFrameHandler,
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
        return new ChatFrameReceiversRegistrar(chatFrameHandler, authFrameReceiver, roomUserActiveFrameReceiver, messageCreatedFrameReceiver, roomUpdatedFrameReceiver, roomDeletedFrameReceiver, messagesDeletedFrameReceiver, messagesDeletedUndoFrameReceiver, settingsUpdatedFrameReceiver, userUpdatedFrameReceiver, userModifiedFrameReceiver, messageUpdatedFrameReceiver, roomTypingFrameReceiver, chatPinger, conversationUserSettingsFrameReceiver, messageReactionsUpdatedFrameReceiver, dndStartFrameReceiver, dndEndFrameReceiver, userStatusUpdatedFrameReceiver, messageStarUpdatedFrameReceiver, conversationStarUpdatedFrameReceiver);
    }

    @Override
    public ChatFrameReceiversRegistrar get() {
        // Calls every provider exactly once per get, in field order. If the providers create new
        // objects, each registrar gets its own handler instances; if they return shared ones,
        // registering two registrars on one client attaches those handlers twice.
        return newInstance((WebSocketClient) chatFrameHandlerProvider.get(), (AuthenticationFrameHandler) authFrameReceiverProvider.get(), (RoomUserActiveHandler) roomUserActiveFrameReceiverProvider.get(), (RoomMessageCreatedFrameHandler) messageCreatedFrameReceiverProvider.get(), (RoomUpdatedHandler) roomUpdatedFrameReceiverProvider.get(), (RoomDeletedHandler) roomDeletedFrameReceiverProvider.get(), (MessagesDeletedHandler) messagesDeletedFrameReceiverProvider.get(), (MessagesDeletedHandler2) messagesDeletedUndoFrameReceiverProvider.get(), (SettingsUpdatedHandler) settingsUpdatedFrameReceiverProvider.get(), (UserChangeFrameHandler) userUpdatedFrameReceiverProvider.get(), (OnlineStatusFrameHandler) userModifiedFrameReceiverProvider.get(), (MessageUpdatedFrameReceiver) messageUpdatedFrameReceiverProvider.get(), (RoomTypingHandler) roomTypingFrameReceiverProvider.get(), (ChatPinger) chatPingerProvider.get(), (ConversationUserSettingsFrameHandler) conversationUserSettingsFrameReceiverProvider.get(), (MessageReactionsFrameHandler) messageReactionsUpdatedFrameReceiverProvider.get(), (DndStartHandler) dndStartFrameReceiverProvider.get(), (DndEndHandler) dndEndFrameReceiverProvider.get(), (UserStatusUpdatedHandler) userStatusUpdatedFrameReceiverProvider.get(), (MessageStarHandler) messageStarUpdatedFrameReceiverProvider.get(), (StarredConversationHandler) conversationStarUpdatedFrameReceiverProvider.get());
    }
}
