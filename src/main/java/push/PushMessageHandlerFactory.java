/*
 * A Dagger-style factory that holds seven providers. On every get(), it asks each provider for a
 * value and passes the results in constructor order to newInstance, which builds a fresh
 * PushMessageHandler. Nothing is cached here, so each get() yields a new handler and calls every
 * provider again. create and the constructor are equivalent, and newInstance builds a handler from
 * values the caller already holds.
 */
package push;

import android.content.Context;

import api.CombinedApi;

import app.account.session.ActiveAccountRepository;
import app.account2.AccountReader;
import app.account8.AccountSource;
import app.chat.prefs.AccountPreferences;
import app.push.PushMessageHandler;

import dagger.internal.Provider;

import pe.c_2;

import requests.ReactionsSync;

/**
 * Builds a new PushMessageHandler on every get(); the providers follow the constructor order.
 */
public final class PushMessageHandlerFactory implements c_2<PushMessageHandler> {
    /**
     * Each field feeds the PushMessageHandler constructor parameter in the same position. The
     * wildcard types accept providers of any subtype of that parameter.
     */
    private final Provider<Context> contextProvider;
    private final Provider<? extends ReactionsSync> pushTokenRepositoryProvider;
    private final Provider<? extends ActiveAccountRepository> activeAccountRepositoryProvider;
    private final Provider<? extends CombinedApi> messageCacheProvider;
    private final Provider<? extends AccountReader> requestExecutorProvider;
    private final Provider<? extends AccountPreferences> eventStoreProvider;
    private final Provider<? extends AccountSource> accountQueryServiceProvider;

    /**
     * Only stores the providers; none is called until get(), so building the factory creates no
     * dependency.
     */
    public PushMessageHandlerFactory(Provider<Context> contextProvider,
                                     Provider<? extends ReactionsSync> pushTokenRepositoryProvider,
                                     Provider<? extends ActiveAccountRepository> activeAccountRepositoryProvider,
                                     Provider<? extends CombinedApi> messageCacheProvider,
                                     Provider<? extends AccountReader> requestExecutorProvider,
                                     Provider<? extends AccountPreferences> eventStoreProvider,
                                     Provider<? extends AccountSource> accountQueryServiceProvider) {
        this.contextProvider = contextProvider;
        this.pushTokenRepositoryProvider = pushTokenRepositoryProvider;
        this.activeAccountRepositoryProvider = activeAccountRepositoryProvider;
        this.messageCacheProvider = messageCacheProvider;
        this.requestExecutorProvider = requestExecutorProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.accountQueryServiceProvider = accountQueryServiceProvider;
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static PushMessageHandlerFactory create(Provider<Context> contextProvider,
                                                   Provider<? extends ReactionsSync> pushTokenRepositoryProvider,
                                                   Provider<? extends ActiveAccountRepository> activeAccountRepositoryProvider,
                                                   Provider<? extends CombinedApi> messageCacheProvider,
                                                   Provider<? extends AccountReader> requestExecutorProvider,
                                                   Provider<? extends AccountPreferences> eventStoreProvider,
                                                   Provider<? extends AccountSource> accountQueryServiceProvider) {
        return new PushMessageHandlerFactory(contextProvider, pushTokenRepositoryProvider, activeAccountRepositoryProvider,
                messageCacheProvider, requestExecutorProvider, eventStoreProvider, accountQueryServiceProvider);
    }

    /**
     * Builds the handler directly from ready values without touching any provider, passing the
     * arguments in the order the PushMessageHandler constructor takes them.
     */
    public static PushMessageHandler newInstance(Context context, ReactionsSync pushTokenRepository,
                                                 ActiveAccountRepository activeAccountRepository, CombinedApi messageCache,
                                                 AccountReader requestExecutor, AccountPreferences eventStore,
                                                 AccountSource accountQueryService) {
        return new PushMessageHandler(context, pushTokenRepository, activeAccountRepository, messageCache,
                requestExecutor, eventStore, accountQueryService);
    }

    @Override
    public PushMessageHandler get() {
        // Providers are called left to right in parameter order, each exactly once per get(). A
        // provider that throws stops the build, and no handler is returned.
        return newInstance(contextProvider.get(), pushTokenRepositoryProvider.get(), activeAccountRepositoryProvider.get(),
                messageCacheProvider.get(), requestExecutorProvider.get(), eventStoreProvider.get(),
                accountQueryServiceProvider.get());
    }
}
