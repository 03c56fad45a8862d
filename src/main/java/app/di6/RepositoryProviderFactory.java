/*
 * Exposes AccountPrefs as AccountInfo. get() reads AccountPrefs from repositoryProvider, and
 * provide passes it through AccountModule.provideRepository, which returns the same object under
 * the interface type.
 */
package app.di6;

import account.AccountInfo;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.account2.AccountPrefs;

public final class RepositoryProviderFactory implements c_2 {
    private final f_2 repositoryProvider;

    public RepositoryProviderFactory(f_2 repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static RepositoryProviderFactory create(f_2 repositoryProvider) {
        return new RepositoryProviderFactory(repositoryProvider);
    }

    public static AccountInfo provide(AccountPrefs repository) {
        return (AccountInfo) e_2.d(AccountModule.INSTANCE.provideRepository(repository));
    }

    /**
     * Reads repositoryProvider on every call and keeps no reference to the result.
     */
    @Override
    public AccountInfo get() {
        return provide((AccountPrefs) repositoryProvider.get());
    }
}
