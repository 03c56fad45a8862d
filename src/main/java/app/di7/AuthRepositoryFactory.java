/*
 * Provider that reads an AccountStore from its injected provider on each get call and returns that
 * same object as an AccountSource, through AppModule and e_2.d.
 */
package app.di7;

import app.account8.AccountSource;
import app.account8.AccountStore;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class AuthRepositoryFactory implements c_2 {

    private final f_2 provider;

    public AuthRepositoryFactory(f_2 provider) {
        this.provider = provider;
    }

    public static AccountSource provideAuthRepository(AccountStore accountStore) {
        return (AccountSource) e_2.d(AppModule.INSTANCE.provideAuthRepository(accountStore));
    }

    public static AuthRepositoryFactory create(f_2 accountStore) {
        return new AuthRepositoryFactory(accountStore);
    }

    @Override
    public AccountSource get() {
        return provideAuthRepository((AccountStore) this.provider.get());
    }
}
