/*
 * Dagger factory that builds a new TeamworkUrlFilter on every get() call from an
 * ActiveAccountRepository and an AccountReader resolved at that moment. create only stores the two
 * providers, and newInstance constructs directly from dependencies that are already resolved.
 */
package account2;

import app.account.session.ActiveAccountRepository;
import app.account2.AccountReader;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TeamworkUrlFilterFactory implements Factory {
    private final Provider accountsRepoProvider;

    private final Provider credentialsRepoProvider;

    public TeamworkUrlFilterFactory(Provider accountsRepoProvider, Provider credentialsRepoProvider) {
        this.accountsRepoProvider = accountsRepoProvider;
        this.credentialsRepoProvider = credentialsRepoProvider;
    }

    public static TeamworkUrlFilterFactory create(Provider accountsRepoProvider, Provider credentialsRepoProvider) {
        return new TeamworkUrlFilterFactory(accountsRepoProvider, credentialsRepoProvider);
    }

    public static TeamworkUrlFilter newInstance(ActiveAccountRepository accountsRepo, AccountReader credentialsRepo) {
        return new TeamworkUrlFilter(accountsRepo, credentialsRepo);
    }

    @Override
    public TeamworkUrlFilter get() {
        // The account repository is resolved before the credentials reader; both results are cast,
        // so a mismatched binding throws ClassCastException here.
        return newInstance((ActiveAccountRepository) this.accountsRepoProvider.get(), (AccountReader) this.credentialsRepoProvider.get());
    }
}
