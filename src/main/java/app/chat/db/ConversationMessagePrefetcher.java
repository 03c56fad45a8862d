/*
 * Fetches a conversation's messages page by page and reports them to a MessageStore, keeping a
 * per-conversation cursor in SharedPreferences. containsMessage reads the cursor and starts a
 * chain of requests. With no cursor it takes one latest page; with a cursor it fetches page 1 and,
 * when that page is full, page 2. Each page's callback adds to one shared PrefetchState, and the
 * final callback saves the cursor and dispatches onPageLoaded, updateMessage or deleteMessage,
 * then onLoadFinished. Every page also posts MessagesListUpdated on the event bus, while
 * removeMessage and setStarred only cancel or schedule MessagePrefetchWorker.
 */
package app.chat.db;

import androidx.work.WorkManager;

import chat.events.ChatEvent;
import chat.events.ContextHelper;

import chat.message.MessageLocalStore;
import chat.message.MessageRepository;

import app.util.core.ListenerDispatcher;

import android.content.SharedPreferences;

import app.chat2.MessageStore;

import com.zalvalin.chat.data.cache.message.worker.MessagePrefetchWorker;
import com.zalvalin.chat.data.event.MessagesListUpdatedEvent;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataStrategy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import data.DataItem;

class ConversationMessagePrefetcher implements MessageLocalStore {
    private final SharedPreferences preferences;
    private final MessageRepository messageApi;
    private final ContextHelper eventBus;
    private final MessageRepository2 messageCache;
    private final WorkManager workManager;

    /**
     * Accumulates the results of one fetch chain. The same instance goes to every page request, so
     * page 2 sees the first-message timestamp and the messages that page 1 stored.
     */
    static class PrefetchState {
        final long conversationId;
        final String cursor;
        final AtomicReference firstCreatedAt;
        final AtomicReference lastCreatedAt;
        final AtomicReference lastMessageId;
        /**
         * Every message from every page of the chain, in arrival order; notifyPageLoaded reads its
         * size and last element.
         */
        final List messages = new CopyOnWriteArrayList();

        PrefetchState(long conversationId, String cursor, AtomicReference firstCreatedAt,
                      AtomicReference lastCreatedAt, AtomicReference lastMessageId) {
            this.conversationId = conversationId;
            this.cursor = cursor;
            this.firstCreatedAt = firstCreatedAt;
            this.lastCreatedAt = lastCreatedAt;
            this.lastMessageId = lastMessageId;
        }
    }

    ConversationMessagePrefetcher(MessageRepository repository, MessageRepository2 messageRepository2,
                                  WorkManager workManager, ContextHelper eventBus, SharedPreferences preferences) {
        this.messageApi = repository;
        this.messageCache = messageRepository2;
        this.workManager = workManager;
        this.eventBus = eventBus;
        this.preferences = preferences;
    }

    /**
     * The page argument is used as the page size, and fetching always starts at page 1. Returns
     * true only when no cursor was stored for the room, meaning the request ran in latest-page
     * mode; the return value does not wait for the network. The messageStore is only reached
     * through the dispatcher, and ConversationPrefetchScheduler passes null here.
     */
    @Override
    public boolean containsMessage(long roomId, int page, MessageStore messageStore) {
        int pageSize = page;
        String key = this.getCursor(roomId);
        ListenerDispatcher<MessageStore> dispatcher = new ListenerDispatcher<>(messageStore);
        AtomicReference firstCreatedAt = new AtomicReference();
        AtomicReference lastCreatedAt = new AtomicReference();
        AtomicReference lastMessageId = new AtomicReference();

        PrefetchState state = new PrefetchState(roomId, key, firstCreatedAt, lastCreatedAt, lastMessageId);
        this.startFetch(1, pageSize, state, dispatcher);
        return key == null;
    }

    @Override
    public void removeMessage(long roomId) {
        MessagePrefetchWorker.cancelPrefetch(this.workManager, roomId);
    }

    @Override
    public void setStarred(long roomId, boolean isStarred) {
        MessagePrefetchWorker.schedulePrefetch(this.workManager, roomId, isStarred);
    }

    private void startFetch(int page, int pageSize, PrefetchState state, ListenerDispatcher<MessageStore> dispatcher) {
        this.buildFetchRequest(page, pageSize, state, dispatcher).buildAsync();
    }

    /**
     * Picks the request by the stored cursor. A null cursor selects fetchFiles for page 1 of the
     * newest messages; anything else selects fetchMessages from that cursor at the given page.
     * Both skip the cache, and both route failures to onError for the conversation without
     * touching the cursor or the state.
     */
    DataRequest.DataRequestBuilder buildFetchRequest(final int page, final int pageSize,
                                                     final PrefetchState state, final ListenerDispatcher<MessageStore> dispatcher) {
        long conversationId = state.conversationId;
        String cursor = state.cursor;
        if (cursor == null) {
            return this.messageApi.fetchFiles(conversationId, 1, pageSize)
                    .withStrategy(DataStrategy.noCache)
                    .withResultAction(result -> this.continueLatestPage(conversationId, dispatcher, state, (DataItem) result))
                    .withErrorAction(error -> dispatcher.dispatch(listener -> listener.onError(conversationId, error)));
        }
        return this.messageApi.fetchMessages(conversationId, cursor, page, pageSize)
                .withStrategy(DataStrategy.noCache)
                .withResultAction(result -> this.continuePrefetchPage(conversationId, page, pageSize, state, dispatcher, (DataItem) result))
                .withErrorAction(error -> dispatcher.dispatch(listener -> listener.onError(conversationId, error)));
    }

    private void continueLatestPage(long conversationId, ListenerDispatcher<MessageStore> dispatcher, PrefetchState state, DataItem result) {
        this.appendLatestPage(conversationId, result, dispatcher, state);
    }

    /**
     * Stores the createdAt of the first returned message as the cursor, so the next
     * containsMessage call takes the cursor path. An empty result writes nothing, and the room
     * stays in latest-page mode.
     */
    void appendLatestPage(long conversationId, DataItem result, ListenerDispatcher<MessageStore> dispatcher, PrefetchState state) {
        List messages = (List) result.get();
        if (messages.size() > 0) {
            Message firstMessage = (Message) messages.get(0);
            this.saveCursor(conversationId, firstMessage.createdAt);
            state.messages.addAll(messages);
        }
        this.notifyPageLoaded(result, dispatcher, state);
        this.eventBus.post(ChatEvent.MessagesListUpdated, new MessagesListUpdatedEvent(conversationId));
    }

    private void continuePrefetchPage(long conversationId, int page, int pageSize, PrefetchState state, ListenerDispatcher<MessageStore> dispatcher, DataItem result) {
        this.appendPrefetchPage(conversationId, page, pageSize, state, result, dispatcher);
    }

    /**
     * additionalMessagesAvailable is true when the page came back short, and a short page ends the
     * chain. With pageSize 40, page 1 returning 40 starts page 2. Page 2 returning 40 stops
     * because page is no longer below 2, then runs the status update. Page 1 returning 12 stops at
     * once and skips that update.
     */
    void appendPrefetchPage(long conversationId, int page, int pageSize, PrefetchState state,
                            DataItem result, ListenerDispatcher<MessageStore> dispatcher) {
        List messages = (List) result.get();
        int size = messages.size();
        boolean additionalMessagesAvailable = size < pageSize;

        boolean shouldPrefetch = !additionalMessagesAvailable && page < 2;
        if (size > 0) {
            // Only page 1 supplies the cursor timestamp, so the saved cursor is the first message
            // of the whole chain rather than of its last page.
            if (page == 1) {
                Message first = (Message) messages.get(0);
                state.firstCreatedAt.set(first.createdAt);
            }
            Message last = (Message) messages.get(size - 1);
            state.lastCreatedAt.set(last.createdAt);
            state.lastMessageId.set(last.id);
            state.messages.addAll(messages);
        }

        // An intermediate page only reports onPageLoaded; the summary calls in notifyPageLoaded
        // wait for the last page.
        if (shouldPrefetch) {
            this.startFetch(page + 1, pageSize, state, dispatcher);
            dispatcher.dispatch(listener -> listener.onPageLoaded(conversationId, result));
        } else {
            // Runs only when the last page was full, that is, when the chain stopped at the page
            // limit. lastCreatedAt then holds the createdAt of the final message and is passed to
            // updateStatusAsync.
            if (!additionalMessagesAvailable) {
                this.messageCache.updateStatusAsync(conversationId, (String) state.lastCreatedAt.get())
                        .setErrorListener(error -> wh.a_2.n(error, "Error deleting messages on prefetch for conversation '%d'", conversationId))
                        .start();
                // The unboxing in updateCursorFromState requires a non-null id; the id is null
                // when no page returned messages.
                if (state.lastMessageId.get() != null) {
                    this.updateCursorFromState(conversationId, state, dispatcher);
                }
            }
            // saveCursor ignores null, so a chain whose first page was empty leaves the previous
            // cursor in place.
            this.saveCursor(conversationId, (String) state.firstCreatedAt.get());
            this.notifyPageLoaded(result, dispatcher, state);
        }

        this.eventBus.post(ChatEvent.MessagesListUpdated, new MessagesListUpdatedEvent(conversationId));
    }

    private void updateCursorFromState(long conversationId, PrefetchState state, ListenerDispatcher<MessageStore> dispatcher) {
        long lastMessageId = (Long) state.lastMessageId.get();
        this.notifyCursorUpdated(conversationId, lastMessageId, dispatcher);
    }

    private void notifyCursorUpdated(long conversationId, long lastMessageId, ListenerDispatcher<MessageStore> dispatcher) {
        dispatcher.dispatch(listener -> listener.updateStatus(conversationId, lastMessageId));
    }

    /**
     * size is taken before dispatching, so each listener sees the same count. An empty chain
     * triggers deleteMessage; otherwise the last accumulated message, the final one of the last
     * non-empty page, goes to updateMessage. onLoadFinished comes after either call.
     */
    private void notifyPageLoaded(DataItem data, ListenerDispatcher<MessageStore> dispatcher, PrefetchState state) {
        long conversationId = state.conversationId;
        List messages = state.messages;
        int size = messages.size();
        dispatcher.dispatch(listener -> {
            listener.onPageLoaded(conversationId, data);
            if (size == 0) {
                listener.deleteMessage(conversationId);
            } else {
                Message lastMessage = (Message) messages.get(size - 1);
                listener.updateMessage(conversationId, lastMessage);
            }
            listener.onLoadFinished(conversationId);
        });
    }

    /**
     * Cursors are stored per room under the key "ca_" followed by the room id, for example
     * "ca_42"; a missing key yields null.
     */
    private String getCursor(long roomId) {
        return this.preferences.getString("ca_" + roomId, null);
    }

    /**
     * A null timestamp is never written, so this method can replace a stored cursor but cannot
     * clear it.
     */
    private void saveCursor(long roomId, String lastCreatedAt) {
        if (lastCreatedAt != null) {
            this.preferences.edit().putString("ca_" + roomId, lastCreatedAt).apply();
        }
    }
}
