/*
 * Supplies the active account's key as a String. get() reads an ActiveAccountRepository from
 * accountRepoProvider and passes it to provide, which asks AccountModule.provideAccountKey for the
 * key.
 */
package app.di6;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.account.session.ActiveAccountRepository;

public final class AccountKeyProviderFactory implements c_2 {
    private final f_2 accountRepoProvider;

    public AccountKeyProviderFactory(f_2 accountRepoProvider) {
        this.accountRepoProvider = accountRepoProvider;
    }

    public static String provide(ActiveAccountRepository accountRepo) {
        return (String) e_2.d(AccountModule.INSTANCE.provideAccountKey(accountRepo));
    }

    public static AccountKeyProviderFactory create(f_2 accountRepoProvider) {
        return new AccountKeyProviderFactory(accountRepoProvider);
    }

    /**
     * The key is fetched from the repository on each call rather than kept in this factory.
     */
    @Override
    public String get() {
        return provide((ActiveAccountRepository) accountRepoProvider.get());
    }
}
