/*
 * Loads a page of chat messages through MessageRepository and reports it to a MessageCallback.
 * loadMessages packs its arguments into a FetchRequest and fetches with cacheIfValid. A null
 * offset takes the first-page query and any other offset takes the offset query. Both result paths
 * meet in dispatchResult, which uses the page size and hasMore to report the last message, report
 * completion or fetch again. After that it reports success.
 */
package app.chat.db;

import chat.message.MessageFetcher;
import chat.message.MessageRepository;

import app.chat2.MessageCallback;

import app.util.core.ListenerDispatcher;

import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.data.repository.request.DataStrategy;

import java.util.List;

import data.DataItem;

import subscription.CallbackRef;

class MessageLoaderImpl implements MessageFetcher {

    private final MessageRepository repository;

    MessageLoaderImpl(MessageRepository repository) {
        this.repository = repository;
    }

    /**
     * Shared entry for the first load and for retries. Retries pass noCache and reuse the same
     * request, so chatId, offset and count never change between attempts.
     */
    private CallbackRef fetch(FetchRequest request, DataStrategy strategy) {
        final long chatId = request.chatId;
        final Long offset = request.offset;

        if (offset == null) {
            return fetchFirstPage(chatId, request, strategy);
        } else {
            return fetchPage(chatId, offset, request, strategy);
        }
    }

    private CallbackRef fetchFirstPage(long chatId, FetchRequest request, DataStrategy strategy) {
        return repository.fetchFiles(chatId, 1, request.count)
            .withStrategy(strategy)
            .withResultAction(data -> onFirstPageLoaded(request, data))
            .onError(error -> onFirstPageError(request, error))
            .build();
    }

    private CallbackRef fetchPage(long chatId, long offset, FetchRequest request, DataStrategy strategy) {
        return repository.fetchPinned(chatId, offset, request.count)
            .withStrategy(strategy)
            .withResultAction(data -> onPageLoaded(request, data))
            .onError(error -> onPageError(request, error))
            .build();
    }

    /**
     * The list must be non-empty; dispatchResult calls this only inside its isEmpty check.
     */
    private Message lastMessage(List<Message> items) {
        return items.get(items.size() - 1);
    }

    /**
     * Both success handlers go to dispatchResult and both error handlers go to notifyError, so the
     * two query paths report in the same way.
     */
    private void onFirstPageLoaded(FetchRequest request, DataItem data) {
        dispatchResult(data, request);
    }

    private void onFirstPageError(FetchRequest request, Exception error) {
        notifyError(error, request);
    }

    private void onPageLoaded(FetchRequest request, DataItem data) {
        dispatchResult(data, request);
    }

    private void onPageError(FetchRequest request, Exception error) {
        notifyError(error, request);
    }

    private void notifyError(Exception error, FetchRequest request) {
        request.callback.dispatch(listener -> listener.onError(error));
    }

    private void notifyMessage(FetchRequest request, Message message) {
        request.callback.dispatch(listener -> listener.onMessage(message));
    }

    private void notifyComplete(FetchRequest request) {
        request.callback.dispatch(MessageCallback::onComplete);
    }

    /**
     * Worked cases with count 20: 20 items with hasMore report the last message, and 5 items with
     * hasMore fetch again. 5 items without more report onComplete and then the last message. 20
     * items without more report only the last message. No items fetch again if hasMore is set and
     * otherwise complete.
     */
    private void dispatchResult(DataItem data, FetchRequest request) {
        // data.get() must hold a List of Message; the cast is not checked here.
        final List<Message> items = (List<Message>) data.get();
        final int count = request.count;

        if (!items.isEmpty()) {
            final Message last = lastMessage(items);

            if (data.hasMore()) {
                if (items.size() < count) {
                    retryIfNeeded(request);
                } else {
                    notifyMessage(request, last);
                }
            } else {
                if (items.size() < count) {
                    notifyComplete(request);
                }
                notifyMessage(request, last);
            }
        } else if (data.hasMore()) {
            retryIfNeeded(request);
        } else {
            notifyComplete(request);
        }

        // Runs on every branch, even after a new fetch was started, so each received DataItem gets
        // its own onSuccess.
        request.callback.dispatch(l -> l.onSuccess(data));
    }

    /**
     * No new fetch starts once the dispatcher's state is no longer active.
     */
    private void retryIfNeeded(FetchRequest request) {
        if (request.callback.getState().isActive()) {
            fetch(request, DataStrategy.noCache);
        }
    }

    @Override
    public CallbackRef loadMessages(
        long chatId,
        int count,
        Long offset,
        MessageCallback callback
    ) {
        // Each call builds its own FetchRequest, so separate loads keep separate callbacks and
        // retry parameters.
        FetchRequest request = new FetchRequest(chatId, count, offset, callback);
        return fetch(request, DataStrategy.cacheIfValid);
    }

    static class FetchRequest {

        final long chatId;
        final int count;
        final Long offset;
        final ListenerDispatcher<MessageCallback> callback;

        FetchRequest(long chatId, int count, Long offset, MessageCallback callback) {
            this.chatId = chatId;
            this.count = count;
            this.offset = offset;
            // The callback is wrapped once here, and every notification for this request,
            // including those from retries, goes through this one dispatcher.
            this.callback = new ListenerDispatcher<>(callback);
        }
    }
}
