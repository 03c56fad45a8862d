/*
 * Store extension whose default methods route message events to Store callbacks, passing the id
 * through: updateStatus to onProgress, updateMessage to onLastMessage, deleteMessage to onEmpty.
 */
package app.chat2;

import com.zalvalin.chat.entity.message.Message;

import store.Store;

public interface MessageStore extends Store {
    default void updateStatus(Long messageId, long statusCode) {
        onProgress(messageId, statusCode);
    }

    default void updateMessage(Long messageId, Message message) {
        onLastMessage(messageId, message);
    }

    default void deleteMessage(Long messageId) {
        onEmpty(messageId);
    }
}
