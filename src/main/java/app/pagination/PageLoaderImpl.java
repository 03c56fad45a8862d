/*
 * Loads message pages of forty items through MessageRepository. It runs a conversation search when
 * the ttl argument is -1 and a message page fetch otherwise, then delivers the listed models or
 * the error to the current callback.
 */
package app.pagination;

import app.account2.AccountPrefs;
import app.data.request.DisposableHolder;
import subscription.CallbackRef;
import chat.message.MessageRepository;
import com.zalvalin.data.repository.request.DataRequest;
import data.DataItem;

import java.util.List;

public class PageLoaderImpl implements PageLoader {
    private final MessageRepository requestFactory;
    private final DisposableHolder requestQueue = DisposableHolder.createAutoDispose();
    private final long ttl;
    private Callback callback;

    PageLoaderImpl(AccountPrefs accountPrefs, MessageRepository messageRepository) {
        this.requestFactory = messageRepository;
        this.ttl = accountPrefs.getUserId();
    }

    private CallbackRef createRequest(int page, long ttl, String queryModifier) {
        DataRequest.DataRequestBuilder request;
        // -1 selects a search by queryModifier. Any other value is passed to fetchMessagesPage
        // along with the query, page and page size.
        if (ttl == -1) {
            request = requestFactory.searchConversations(queryModifier, page, getPageSize());
        } else {
            request = requestFactory.fetchMessagesPage(ttl, queryModifier, page, getPageSize());
        }
        return request
                .withResultAction(item -> onSuccess((DataItem) item))
                .withErrorCallback(this::onError)
                .buildAsync();
    }

    private void onError(Exception e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    private void onSuccess(DataItem item) {
        // Results that arrive with no callback set, including after cancel, are dropped.
        // item.get() must hold a List.
        if (callback != null) {
            List models = (List) item.get();
            callback.onSuccess(models);
        }
    }

    @Override
    public void cancel() {
        // The callback is cleared before disposal so that nothing reaches the caller after cancel.
        callback = null;
        requestQueue.dispose();
    }

    @Override
    public void loadPage(int page, long ttl, String queryModifier) {
        requestQueue.replace(createRequest(page, ttl, queryModifier));
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getPageSize() {
        return 40;
    }
}
