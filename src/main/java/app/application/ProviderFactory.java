/*
 * Builds a SessionCoordinator from five pe.f_2 providers. Each get pulls one value from every
 * provider in constructor order. The values are cast to TimedSession, SessionInfo,
 * ConnectivityMonitor, PresenterContract and ChatRequestRepository and passed to newInstance,
 * which creates a new coordinator on every call.
 */
package app.application;

import chat.repository.ChatRequestRepository;

import app.credentials.SessionInfo;

import app.credentials.TimedSession;

import app.network3.ConnectivityMonitor;

import app.presenter.contract.PresenterContract;

import pe.c_2;

import pe.f_2;

public final class ProviderFactory implements c_2 {
    private final f_2 firstProvider;
    private final f_2 secondProvider;
    private final f_2 thirdProvider;
    private final f_2 fourthProvider;
    private final f_2 fifthProvider;

    public ProviderFactory(final f_2 provider1, final f_2 provider2, final f_2 provider3, final f_2 provider4, final f_2 provider5) {
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
    }

    public static ProviderFactory create(final f_2 provider1, final f_2 provider2, final f_2 provider3, final f_2 provider4, final f_2 provider5) {
        return new ProviderFactory(provider1, provider2, provider3, provider4, provider5);
    }

    /**
     * Lets a coordinator be built from values already in hand, without going through the
     * providers.
     */
    public static SessionCoordinator newInstance(final TimedSession session, final SessionInfo sessionInfo, final ConnectivityMonitor connectivityMonitor, final PresenterContract presenterContract, final ChatRequestRepository chatRequestRepository) {
        return new SessionCoordinator(session, sessionInfo, connectivityMonitor, presenterContract, chatRequestRepository);
    }

    @Override
    public SessionCoordinator get() {
        // The providers are positional, so swapping two at construction fails with
        // ClassCastException here at get time, not when the factory is built.
        return newInstance((TimedSession) firstProvider.get(), (SessionInfo) secondProvider.get(), (ConnectivityMonitor) thirdProvider.get(), (PresenterContract) fourthProvider.get(), (ChatRequestRepository) fifthProvider.get());
    }
}
