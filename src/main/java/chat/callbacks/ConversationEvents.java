/*
 * Callback contract for conversation-list events. It joins connectivity state updates from
 * ConnectivityMonitor.StateListener and the loaded or error results of LoadCallback with changes
 * to single conversations keyed by a long conversation id.
 */
package chat.callbacks;

import app.network3.ConnectivityMonitor;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.person.Person;
import data.DataItem;

import java.util.List;

public interface ConversationEvents extends ConnectivityMonitor.StateListener, LoadCallback {
    void onRangeChanged(long rangeStart, long rangeSize);

    void onStatusChanged(DataItem status);

    void onConversationRemoved(long conversationId);

    void onRefresh();

    void onMemberAdded(long conversationId, Person addedMember);

    void onConversationMuted(long conversationId);

    void onDataCleared();

    void onRoomDeleted(long conversationId);

    /**
     * The list is raw, so the compiler does not enforce its element type.
     */
    void onConversationsLoaded(List conversations);

    void onConversationUpdated(Conversation conversation);

    void onEmpty();
}
