/*
 * Carries out account actions for the session. Add, remove, update, reset and item lookups go to
 * the chat component. When an account is selected, it cancels pending data requests and then
 * clears the repository caches and the OkHttp cache. A failure to clear either cache is logged and
 * swallowed, so the rest of the steps still run. Several callbacks only check their argument for
 * null and do nothing else.
 */
package app.session2;

import app.chat.data.ChatComponent;

import logging.Logger;

import app.network.OkHttpCache;

import app.presenter.contract.PresenterContract;

import app.di.DataRepositoryContainer;

import app.session3.AccountActions;

import concurrency.ConcurrentMapUtils;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class SessionLogoutHandler implements AccountActions {
    private final ChatComponent apiManager;
    private final DataRepositoryContainer dataRepositoryContainer;
    private final DataRequestProcessor requestProcessor;
    private final PresenterContract chatSocket;
    private final OkHttpCache okHttpCache;

    public SessionLogoutHandler(ChatComponent apiManager, DataRepositoryContainer dataRepositoryContainer, DataRequestProcessor requestProcessor, PresenterContract chatSocket, OkHttpCache okHttpCache) {
        Intrinsics.checkNotNullParameter(apiManager, "apiManager");
        Intrinsics.checkNotNullParameter(dataRepositoryContainer, "dataRepositoryContainer");
        Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
        Intrinsics.checkNotNullParameter(chatSocket, "chatSocket");
        Intrinsics.checkNotNullParameter(okHttpCache, "okHttpCache");
        this.apiManager = apiManager;
        this.dataRepositoryContainer = dataRepositoryContainer;
        this.requestProcessor = requestProcessor;
        this.chatSocket = chatSocket;
        this.okHttpCache = okHttpCache;
    }

    /**
     * An IOException here is only logged as a warning without its exception, and it does not reach
     * the caller.
     */
    private final void clearOkHttpCache() {
        try {
            this.okHttpCache.clear();
        } catch (IOException e) {
            Logger logger = Logger.INSTANCE;
            String str = "Failed to clear OkHttp caches on logout";
            logger.warn(str);
        }
    }

    private final void clearRepositoryCaches() {
        try {
            // clear() may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            this.dataRepositoryContainer.clear();
        } catch (IOException e) {
            // Unlike the HTTP cache failure, this one is logged as an error together with the
            // exception, and it is also swallowed.
            Logger.INSTANCE.error(e, "Failed to clear repository caches on logout");
        }
    }

    @Override
    public void removeAccount(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        this.apiManager.removeAccount(accountKey);
    }

    @Override
    public void addAccount(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        this.apiManager.addAccount(accountKey);
    }

    @Override
    public void updateAccount(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        this.apiManager.updateAccount(accountKey);
        // After passing the update on, the socket contract is marked busy with a value of true.
        this.chatSocket.setBusy(true);
    }

    @Override
    public void onAccountRemoved(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
    }

    @Override
    public void onAccountUpdated(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
    }

    @Override
    public void resetAccount(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        this.apiManager.resetAccount(accountKey);
    }

    @Override
    public List getAccountItems(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        // The concurrent-map helper is prepared before the items are requested from the chat
        // component.
        ConcurrentMapUtils.prepare();
        return this.apiManager.getAccountItems(accountKey);
    }

    @Override
    public List getAccountData(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        // This always returns an empty list, whatever the key is.
        return CollectionsKt.emptyList();
    }

    @Override
    public void onAccountSelected(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        // Pending requests are cancelled first, then the repository caches are cleared, then the
        // HTTP cache. Because both clear steps catch their IOException, a failure in the first
        // does not stop the second.
        this.requestProcessor.cancelAll();
        clearRepositoryCaches();
        clearOkHttpCache();
    }

    @Override
    public void onAccountChanged(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
    }
}
