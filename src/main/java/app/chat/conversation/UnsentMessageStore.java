/*
 * Saves and restores a draft message text and an attached file URI per id in conversation
 * preferences. The id comes from the chat presenter on every call. When it resolves to -3, loading
 * returns two nulls and saving writes nothing.
 */
package app.chat.conversation;

import android.net.Uri;

import app.chat.conversation2.ConversationPreferences;
import app.messages.ChatPresenter;
import logging.Logger;
import util.ValuePair;

class UnsentMessageStore {
    private final ChatPresenter interactor;
    private final ConversationPreferences storage;

    UnsentMessageStore(ChatPresenter conversationInteractor, ConversationPreferences conversationSharedPreferences) {
        this.interactor = conversationInteractor;
        this.storage = conversationSharedPreferences;
    }

    // falls back to -3 when no conversation id is available
    private long resolveConversationId() {
        long unreadCount = this.interactor.getUnreadCount();
        long currentUserId = this.interactor.getCurrentUserId();
        // Example: getUnreadCount returning 42 gives 42; returning -1 with getCurrentUserId 7
        // gives 7; both -1 gives -3.
        long conversationId = unreadCount != -1 ? unreadCount : currentUserId != -1 ? currentUserId : -3L;
        return conversationId;
    }

    private void storeUnsentMessage(long conversationId, String draft, Uri uri) {
        Logger.info("storeUnsentMessage() for 'store' id %d", Long.valueOf(conversationId));
        // Text and URI are written as two separate entries under the same id.
        this.storage.setMessageKey(conversationId, draft);
        this.storage.setFileUri(conversationId, uri);
    }

    void clearUnsentMessage() {
        // Clears by writing null text and a null URI under the current id, so it follows the same
        // id rule as saving.
        saveUnsentMessage(null, null);
    }

    ValuePair loadUnsentMessage() {
        Uri uri = null;
        String draft = null;
        long conversationId = resolveConversationId();
        if (conversationId != -3) {
            draft = this.storage.getMessageKey(conversationId);
            uri = this.storage.getFileUri(conversationId);
        }
        return new ValuePair(draft, uri);
    }

    void saveUnsentMessage(String draft, Uri uri) {
        long conversationId = resolveConversationId();
        if (conversationId != -3) {
            storeUnsentMessage(conversationId, draft, uri);
        }
    }
}
