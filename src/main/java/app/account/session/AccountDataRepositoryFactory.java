/*
 * Dependency provider that builds an AccountDataRepository from two lazily supplied dependencies.
 * get resolves both object providers on each call and casts their results to the request processor
 * and the account cache, so each call yields a new repository. create and newInstance are static
 * shortcuts that build the factory or the repository directly.
 */
package app.account.session;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import account.AccountCache;

import providers.ObjectProvider;
import providers.Provider;

public final class AccountDataRepositoryFactory implements Provider<AccountDataRepository> {

    private final ObjectProvider requestProcessor;
    private final ObjectProvider accountsSecondaryCache;

    public AccountDataRepositoryFactory(
            ObjectProvider requestProcessor,
            ObjectProvider accountsSecondaryCache
    ) {
        this.requestProcessor = requestProcessor;
        this.accountsSecondaryCache = accountsSecondaryCache;
    }

    @Override
    public AccountDataRepository get() {
        // A provider that returns the wrong type fails here with ClassCastException.
        return newInstance(
                (DataRequestProcessor) this.requestProcessor.get(),
                (AccountCache) this.accountsSecondaryCache.get()
        );
    }

    public static AccountDataRepositoryFactory create(
            ObjectProvider requestProcessor,
            ObjectProvider accountsSecondaryCache
    ) {
        return new AccountDataRepositoryFactory(requestProcessor, accountsSecondaryCache);
    }

    public static AccountDataRepository newInstance(
            DataRequestProcessor requestProcessor,
            AccountCache accountsSecondaryCache
    ) {
        return new AccountDataRepository(requestProcessor, accountsSecondaryCache);
    }
}
