/*
 * Provider that reads a CombinedApi from its injected provider and returns it as an
 * AccountSessionApi. AppModule hands back the same object, so the session API and the combined API
 * are one instance.
 */
package app.di7;

import api.CombinedApi;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.account.session.AccountSessionApi;

public final class AccountRepositoryFactory implements c_2 {

    private final f_2 provider;

    public AccountRepositoryFactory(f_2 repo) {
        this.provider = repo;
    }

    public static AccountRepositoryFactory create(f_2 repo) {
        return new AccountRepositoryFactory(repo);
    }

    public static AccountSessionApi provideAccountRepository(CombinedApi repo) {
        return (AccountSessionApi) e_2.d(AppModule.INSTANCE.provideAccountRepository(repo));
    }

    @Override
    public AccountSessionApi get() {
        return provideAccountRepository((CombinedApi) this.provider.get());
    }
}
