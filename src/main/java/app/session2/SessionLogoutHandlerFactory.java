/*
 * Builds SessionLogoutHandler instances for dagger from five providers, one for each constructor
 * dependency. get pulls a fresh value from each provider and builds a new handler each time it is
 * called.
 */
package app.session2;

import app.chat.data.ChatComponent;

import app.network.OkHttpCache;

import app.presenter.contract.PresenterContract;

import app.di.DataRepositoryContainer;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionLogoutHandlerFactory implements Factory<SessionLogoutHandler> {
    /**
     * The providers must be given in constructor order: chat component, repository container,
     * request processor, presenter contract, then OkHttp cache.
     */
    private final Provider firstFactory;
    private final Provider secondFactory;
    private final Provider thirdFactory;
    private final Provider fourthFactory;
    private final Provider fifthFactory;

    public SessionLogoutHandlerFactory(Provider firstFactory, Provider secondFactory, Provider thirdFactory, Provider fourthFactory, Provider fifthFactory) {
        this.firstFactory = firstFactory;
        this.secondFactory = secondFactory;
        this.thirdFactory = thirdFactory;
        this.fourthFactory = fourthFactory;
        this.fifthFactory = fifthFactory;
    }

    /**
     * Only wraps the providers and builds no handler until get is called.
     */
    public static SessionLogoutHandlerFactory newInstance(Provider firstFactory, Provider secondFactory, Provider thirdFactory, Provider fourthFactory, Provider fifthFactory) {
        SessionLogoutHandlerFactory sessionLogoutHandlerFactory = new SessionLogoutHandlerFactory(firstFactory, secondFactory, thirdFactory, fourthFactory, fifthFactory);
        return sessionLogoutHandlerFactory;
    }

    /**
     * Lets callers build a handler directly from ready dependencies without going through the
     * providers.
     */
    public static SessionLogoutHandler createSessionLogoutHandler(ChatComponent apiManager, DataRepositoryContainer dataRepositoryContainer, DataRequestProcessor requestProcessor, PresenterContract chatSocket, OkHttpCache okHttpCache) {
        SessionLogoutHandler result = new SessionLogoutHandler(apiManager, dataRepositoryContainer, requestProcessor, chatSocket, okHttpCache);
        return result;
    }

    @Override
    public SessionLogoutHandler get() {
        // Each provider result is cast to the type in its position, so providers given in the
        // wrong order fail here with a ClassCastException.
        return createSessionLogoutHandler((ChatComponent)this.firstFactory.get(), (DataRepositoryContainer)this.secondFactory.get(), (DataRequestProcessor)this.thirdFactory.get(), (PresenterContract)this.fourthFactory.get(), (OkHttpCache)this.fifthFactory.get());
    }
}
