/*
 * Dagger factory for AccessTokenMonitor. Each get() pulls a credentials reader, an active-account
 * repository, a worker ExecutorService and a main-thread Executor from its four providers. It
 * casts them and passes them to newInstance, which calls the monitor's constructor. create and the
 * public constructor only store the providers; nothing is resolved until get().
 */
package app.account6;

import app.account.session.ActiveAccountRepository;
import app.account2.AccountReader;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccessTokenMonitorFactory implements Factory {
    private final Provider mainThreadExecutorProvider;
    private final Provider workerExecutorProvider;
    private final Provider accountsRepoProvider;
    private final Provider credentialsRepoProvider;

    public AccessTokenMonitorFactory(
            Provider credentialsRepoProvider,
            Provider accountsRepoProvider,
            Provider workerExecutorProvider,
            Provider mainThreadExecutorProvider
    ) {
        this.credentialsRepoProvider = credentialsRepoProvider;
        this.accountsRepoProvider = accountsRepoProvider;
        this.workerExecutorProvider = workerExecutorProvider;
        this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    }

    public static AccessTokenMonitorFactory create(
            Provider credentialsRepoProvider,
            Provider accountsRepoProvider,
            Provider workerExecutorProvider,
            Provider mainThreadExecutorProvider
    ) {
        // Same as calling the constructor: the providers are stored in this order (credentials,
        // accounts, worker, main thread) and none is called here.
        return new AccessTokenMonitorFactory(credentialsRepoProvider, accountsRepoProvider, workerExecutorProvider, mainThreadExecutorProvider);
    }

    public static AccessTokenMonitor newInstance(
            AccountReader accountReader,
            ActiveAccountRepository activeAccountRepository,
            ExecutorService executorService,
            Executor executor
    ) {
        return new AccessTokenMonitor(accountReader, activeAccountRepository, executorService, executor);
    }

    @Override
    public AccessTokenMonitor get() {
        // Builds a new monitor on every call. This factory does no caching, so whether
        // dependencies are shared depends on what each provider returns. A provider yielding an
        // unexpected type fails here with ClassCastException.
        return newInstance(
                (AccountReader) credentialsRepoProvider.get(),
                (ActiveAccountRepository) accountsRepoProvider.get(),
                (ExecutorService) workerExecutorProvider.get(),
                (Executor) mainThreadExecutorProvider.get()
        );
    }
}
