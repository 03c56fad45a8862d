/*
 * Tracks, for each conversation, the message id that history starts after, and keeps it in
 * ConversationPreferences. getHistoryId reads it back. Moving the id forward marks messages read
 * through MessageRepository and then stores the new id. Moving it back posts a
 * ConversationHistoryRestored event and then stores the id. syncHistory picks the direction by
 * comparing with the stored value, and applyHistoryToConversations feeds Conversation values into
 * the forward path.
 */
package app.chat.conversation2;

import chat.events.ContextHelper;

import com.zalvalin.chat.data.access.conversation.event.ConversationHistoryEvent;
import com.zalvalin.chat.entity.conversation.Conversation;

import java.util.List;

import l1.g_2;

import chat.events.ChatEvent;
import chat.message.MessageRepository;

public class ConversationHistoryManager {
    private final ContextHelper conversationDataSource;

    private final MessageRepository historyStore;

    private final ConversationPreferences preferences;

    ConversationHistoryManager(ContextHelper conversationDataSource, MessageRepository messageStore, ConversationPreferences preferences) {
        this.conversationDataSource = conversationDataSource;
        this.historyStore = messageStore;
        this.preferences = preferences;
    }

    private void applyHistoryFromConversation(Conversation conversation) {
        // Feeds messageIdHistoryStartsAfter into updateHistory, so only forward moves apply from
        // here. A lower value never triggers a restore.
        updateHistory(conversation.id, conversation.messageIdHistoryStartsAfter);
    }

    private void clearHistory(long conversationId, long historyId) {
        wh.a_2.h("Clearing history for conversation id: %d", conversationId);

        // The mark-read request runs before the id is saved. If execute throws, the stored id
        // keeps its old value, and a later updateHistory with the same id tries again.
        historyStore.markRead(conversationId, historyId).execute();
        saveHistoryId(conversationId, historyId);
    }

    private void restoreHistory(long conversationId, long historyId) {
        wh.a_2.h("Restoring history for conversation id: %d", conversationId);
        ConversationHistoryEvent event = new ConversationHistoryEvent(conversationId, historyId);

        conversationDataSource.postEvent(ChatEvent.ConversationHistoryRestored, event);

        saveHistoryId(conversationId, historyId);
    }

    public void updateHistory(long conversationId, long historyId) {
        // Ids of zero or below are ignored, and so is any id not above the stored one. With
        // nothing stored the read gives -1, so historyId 50 clears and stores 50, and a repeat
        // call with 50 does nothing.
        if (historyId > 0 && getHistoryId(conversationId) < historyId) {
            clearHistory(conversationId, historyId);
        }
    }

    void applyHistoryToConversations(List<Conversation> conversations) {
        g_2.Y(conversations).y(conversation -> applyHistoryFromConversation((Conversation) conversation));
    }

    public long getHistoryId(long conversationId) {
        return preferences.getHistoryAfterId(conversationId);
    }

    /**
     * Syncs message ID to a specific point.
     *
     * @param conversationId Conversation ID.
     * @param historyId The message ID limit.
     */
    public void syncHistory(long conversationId, long historyId) {
        long currentId = getHistoryId(conversationId);

        // Equal ids fall through both branches, so nothing is written or posted.
        if (historyId > currentId) {
            updateHistory(conversationId, historyId);
        } else if (historyId < currentId) {
            rollbackHistory(conversationId, historyId);
        }
    }

    public void rollbackHistory(long conversationId, long historyId) {
        // Only a positive id below the stored one triggers a restore.
        if (historyId > 0 && getHistoryId(conversationId) > historyId) {
            restoreHistory(conversationId, historyId);
        }
    }

    public void saveHistoryId(long conversationId, long historyId) {
        preferences.setHistoryAfterId(conversationId, historyId);
    }
}
