package app.chat2;

import com.zalvalin.chat.entity.message.Message;

import store.Store;

/**
 * Message updates and deletes are addressed by the boxed Long message id.
 */
public interface MessageStore extends Store {
    void updateStatus(Long messageId, long statusCode);

    void updateMessage(Long messageId, Message message);

    void deleteMessage(Long messageId);
}
