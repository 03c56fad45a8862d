package app.chat.presenter;

import android.net.Uri;

import attachment.AttachmentSource;
import app.messages.ChatPresenter;

import com.zalvalin.chat.entity.message.Message;

/**
 * The message model of a conversation screen: sends, retries and deletes messages and reports
 * the live message events of the conversation (MessagePresenter implements it). The default
 * methods are the names the screen's send presenter uses.
 */
public interface CalendarSync {

    /** The messages interactor of the screen (knows the current conversation). */
    void setMessagesInteractor(ChatPresenter messagesInteractor);

    void attachView(MessageView view);

    /** Listens for temporary ids replaced by server ids. */
    void subscribe();

    void unsubscribe();

    /** Listens for the message events (created, deleted, updated, ...). */
    void register();

    void unregister();

    /** Listens for the conversation that the first message creates. */
    void loadConversation();

    void release();

    void sendText(String body);

    void sendWithAttachment(String body, Uri uri, AttachmentSource source);

    /** Deletes the message: an unsent one locally, a sent one on the server. */
    void sendMessage(Message message);

    void retryMessage(Message message);

    void retryMessage(long messageId);

    void markAsRead(long roomId);

    /** The temporary id a message had while it was being sent (0 if none). */
    long getLastReadId(long messageId);

    default void setPagingSource(ChatPresenter messagesInteractor) {
        setMessagesInteractor(messagesInteractor);
    }

    default void setListener(CalendarSyncListener listener) {
        attachView(listener);
    }

    default void startLoading() {
        loadConversation();
    }

    default void stopLoading() {
        release();
    }

    default void start() {
        register();
    }

    default void stop() {
        unregister();
    }

    default void sendMessage(String body) {
        sendText(body);
    }

    default void sendMessageWithAttachment(String body, Uri uri, AttachmentSource source) {
        sendWithAttachment(body, uri, source);
    }

    default void resendMessage(Message message) {
        retryMessage(message);
    }

    default void deleteMessage(Message message) {
        sendMessage(message);
    }

    default long resolveMessageId(long messageId) {
        return getLastReadId(messageId);
    }
}
