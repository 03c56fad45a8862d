/*
 * Builds AccountSessionProvider objects from three injected ObjectProviders. Each get call pulls
 * one value from every provider, casts it to the type the constructor needs, and passes it to
 * newInstance.
 */
package app.credentials;

import app.account.session.ActiveAccountRepository;
import app.account.switching.AccountSwitchInteractor;
import app.account2.AccountReader;
import app.di.ObjectProvider;
import app.di.Provider;

public final class AccountSessionFactory implements Provider {

    private final ObjectProvider accountRepoProvider;

    private final ObjectProvider credentialsRepoProvider;

    private final ObjectProvider switchInteractorProvider;

    public AccountSessionFactory(
            ObjectProvider accountRepoProvider
            , ObjectProvider credentialsRepoProvider
            , ObjectProvider switchInteractorProvider
    ) {
        this.accountRepoProvider = accountRepoProvider;
        this.credentialsRepoProvider = credentialsRepoProvider;
        this.switchInteractorProvider = switchInteractorProvider;
    }

    /**
     * Static alias for the constructor; it stores the providers without calling them, so nothing
     * is resolved until get runs.
     */
    public static AccountSessionFactory create(
            ObjectProvider accountRepoProvider
            , ObjectProvider credentialsRepoProvider
            , ObjectProvider switchInteractorProvider
    ) {
        return new AccountSessionFactory(accountRepoProvider
                , credentialsRepoProvider
                , switchInteractorProvider
        );
    }

    /**
     * Constructs the session provider directly from already-resolved dependencies, skipping the
     * ObjectProviders.
     */
    public static AccountSessionProvider newInstance(
            ActiveAccountRepository accountRepo
            , AccountReader credentialsRepo
            , AccountSwitchInteractor switchInteractor
    ) {
        return new AccountSessionProvider(
                accountRepo
                , credentialsRepo
                , switchInteractor
        );
    }

    @Override
    public AccountSessionProvider get() {
        // Each call resolves all three providers again and returns a new AccountSessionProvider;
        // if a provider yields an object of another type, the cast throws ClassCastException.
        return newInstance(
                (ActiveAccountRepository) (this.accountRepoProvider.get())
                , (AccountReader) (this.credentialsRepoProvider.get())
                , (AccountSwitchInteractor) (this.switchInteractorProvider.get())
        );
    }
}
