package store;

import com.zalvalin.chat.entity.message.Message;

import data.DataItem;

/**
 * Told how a conversation's message prefetch goes: the pages loaded, the last message, an empty
 * conversation, an error, the end. The listeners name these callbacks differently; each
 * overrides the names it has (the rest do nothing), and the prefetcher's names hand on to them.
 */
public interface Store {
    default void onPageLoaded(long conversationId, DataItem data) {
        onData(conversationId, data);
    }

    default void onData(long conversationId, DataItem data) {
        onPrefetchPartialSuccess(conversationId, data);
    }

    default void onPrefetchPartialSuccess(long conversationId, DataItem data) {
    }

    default void onError(long conversationId, Exception exception) {
        onPrefetchError(conversationId, exception);
    }

    default void onPrefetchError(long conversationId, Exception exception) {
    }

    default void onLoadFinished(long conversationId) {
        onFinished(conversationId);
    }

    default void onFinished(long conversationId) {
        onPrefetchComplete(conversationId);
    }

    default void onPrefetchComplete(long conversationId) {
    }

    default void onProgress(long conversationId, long progress) {
    }

    default void onLastMessage(long conversationId, Message lastMessage) {
    }

    default void onEmpty(long conversationId) {
    }
}
