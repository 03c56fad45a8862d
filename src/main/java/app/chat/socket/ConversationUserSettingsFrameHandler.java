/*
 * Handles conversation user-settings update frames. It parses the frame with Gson, then sends a
 * markRead request with the frame id and the id after which history starts. Only when that request
 * completes without an exception does it sync local history for the same pair of ids.
 */
package app.chat.socket;

import app.chat.conversation2.ConversationHistoryManager;

import chat.repository.ChatRequestRepository;

import com.google.gson.Gson;
import com.zalvalin.chat.data.websocket.message.incoming.ConversationUserSettingsUpdatedFrame;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;

public class ConversationUserSettingsFrameHandler implements WebSocketFrameHandler {

    private final Gson gson;
    private final ChatRequestRepository chatRequests;
    private final ConversationHistoryManager historyManager;

    ConversationUserSettingsFrameHandler(final Gson gson, final ChatRequestRepository chatRequests,
                                         final ConversationHistoryManager historyManager) {
        this.gson = gson;
        this.chatRequests = chatRequests;
        this.historyManager = historyManager;
    }

    @Override
    public void handle(final WebSocketFrame frame) {
        final ConversationUserSettingsUpdatedFrame userSettingsUpdatedFrame =
                gson.fromJson(frame.getContents(),
                        ConversationUserSettingsUpdatedFrame.class);

        final ConversationUserSettingsUpdatedFrame.UserSettings userSettings = userSettingsUpdatedFrame.getUserSettings();
        // A frame without user settings has no history start id, so it is dropped before any
        // request is made.
        if (userSettings == null) {
            return;
        }

        // The frame's id is the first argument to both markRead and syncHistory, and the error log
        // below names it as the conversation.
        final long messageId = userSettingsUpdatedFrame.getId();
        final long historyId = userSettings.getMessageIdHistoryStartsAfter();

        try {
            chatRequests.markRead(messageId, historyId).executeSync();
        } catch (final Exception e) {
            wh.a_2.j(e, "Error occurred when updating the history id for conversation %d", messageId);
            // Returning here skips syncHistory, so local history changes only after markRead has
            // completed without an exception.
            return;
        }

        historyManager.syncHistory(messageId, historyId);
    }

    @Override
    public boolean accepts(final String type) {
        // Only conversation.user.settings.updated frames reach handle.
        return ("conversation.user.settings.updated").equals(type);
    }
}
