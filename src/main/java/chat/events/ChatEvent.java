/*
 * Lists the kinds of chat event posted through ContextHelper; for example, ReactionRepository
 * posts AvailableReactionsUpdated after a load that found reactions missing from the cache.
 */
package chat.events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChatEvent {
    TeamworkAccountRefreshed,
    UserAccessLevelChanged,
    MessageCreated,
    MessageReactionsUpdated,
    MessageUpdated,
    MessageIdRemoved,
    MessageStatusRetrying,
    MessageDeleted,
    MessagesListUpdated,
    MessageStarUpdated,
    ConversationHistoryCleared,
    ConversationHistoryRestored,
    ConversationListUpdated,
    AvailableReactionsUpdated,
    RoomListUpdated,
    RoomUserActive,
    RoomUpdated,
    RoomDeleted,
    RoomTyping,
    PeopleUpdated,
    SettingsUpdated,
    UserAdded,
    UserDeleted,
    UserModified,
    UserUpdated,
    ChannelJoined,
    DndStatusesUpdated,
    DndDeactivated,
    DndActivated,
    CountsUpdated,
    UserStatusesUpdated,
    UserStatusReset,
    UserStatusSet;
    
    /**
     * Wraps the array from values() in a Kotlin EnumEntries list, in declaration order.
     */
    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
