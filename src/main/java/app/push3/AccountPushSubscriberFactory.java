/*
 * Injection factory for AccountPushSubscriber. Each get call takes a PushTokenRepository and a
 * SessionInfo from the two providers and builds a new subscriber. Each subscriber has its own
 * attach flag, so it registers on attach once per instance, not once per app.
 */
package app.push3;

import app.credentials.SessionInfo;
import inject.InstanceFactory;
import inject.ObjectProvider;
import requests.PushTokenRepository;

public final class AccountPushSubscriberFactory implements InstanceFactory {
    private final ObjectProvider pushRepoProvider;

    private final ObjectProvider accountInfoInteractorProvider;

    public AccountPushSubscriberFactory(ObjectProvider pushRepoProvider,
                                        ObjectProvider accountInfoInteractorProvider) {
        this.pushRepoProvider = pushRepoProvider;
        this.accountInfoInteractorProvider = accountInfoInteractorProvider;
    }

    public static AccountPushSubscriberFactory create(ObjectProvider pushRepoProvider,
                                                      ObjectProvider accountInfoInteractorProvider) {
        return new AccountPushSubscriberFactory(pushRepoProvider, accountInfoInteractorProvider);
    }

    /**
     * Typed path that skips the providers, so argument mistakes are caught by the compiler.
     */
    public static AccountPushSubscriber newInstance(PushTokenRepository pushRepo,
                                                    SessionInfo accountInfoInteractor) {
        return new AccountPushSubscriber(pushRepo, accountInfoInteractor);
    }

    @Override
    public AccountPushSubscriber get() {
        // The repository provider is read first, then the session provider. A provider that yields
        // the wrong type fails at these casts with ClassCastException.
        return newInstance((PushTokenRepository) pushRepoProvider.get(),
                (SessionInfo) accountInfoInteractorProvider.get());
    }
}
