/*
 * Dagger factory that builds AccountLogoutInteractor from seven providers. get resolves six of
 * them immediately on each call, but wraps the activation interactor's provider in
 * DoubleCheck.lazy, so that dependency is created only when the interactor first asks for it.
 * newInstance calls the constructor directly and can be used without any providers.
 */
package account.session;

import app.account.session.AccountSessionApi;
import app.account8.AccountSource;
import app.account2.AccountWriter;
import app.inject.TextListener;
import logout.LogoutRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

public final class AccountLogoutInteractorFactory implements Factory {

    private final Provider logoutRepoProvider;
    private final Provider accountsRepoProvider;
    private final Provider manageAccountsRepoProvider;
    private final Provider credentialsRepoProvider;
    /**
     * Never called directly in get; it is only wrapped into a Lazy.
     */
    private final Provider activationInteractorProvider;
    private final Provider ioExecutorProvider;
    private final Provider componentsManagerProvider;

    public AccountLogoutInteractorFactory(Provider logoutRepoProvider, Provider accountsRepoProvider, Provider manageAccountsRepoProvider, Provider credentialsRepoProvider, Provider activationInteractorProvider, Provider ioExecutorProvider, Provider componentsManagerProvider) {
        this.logoutRepoProvider = logoutRepoProvider;
        this.accountsRepoProvider = accountsRepoProvider;
        this.manageAccountsRepoProvider = manageAccountsRepoProvider;
        this.credentialsRepoProvider = credentialsRepoProvider;
        this.activationInteractorProvider = activationInteractorProvider;
        this.ioExecutorProvider = ioExecutorProvider;
        this.componentsManagerProvider = componentsManagerProvider;
    }

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public static AccountLogoutInteractorFactory create(Provider logoutRepoProvider, Provider accountsRepoProvider, Provider manageAccountsRepoProvider, Provider credentialsRepoProvider, Provider activationInteractorProvider, Provider ioExecutorProvider, Provider componentsManagerProvider) {
        return new AccountLogoutInteractorFactory(logoutRepoProvider, accountsRepoProvider, manageAccountsRepoProvider, credentialsRepoProvider, activationInteractorProvider, ioExecutorProvider, componentsManagerProvider);
    }

    public static AccountLogoutInteractor newInstance(LogoutRepository logoutRepo, AccountSource accountsRepo, AccountSessionApi manageAccountsRepo, AccountWriter credentialsRepo, Lazy accountActivationInteractor, Executor ioExecutor, TextListener componentsManager) {
        return new AccountLogoutInteractor(logoutRepo, accountsRepo, manageAccountsRepo, credentialsRepo, accountActivationInteractor, ioExecutor, componentsManager);
    }

    @Override
    public AccountLogoutInteractor get() {
        // Arguments are resolved in constructor order. DoubleCheck.lazy yields a Lazy that calls
        // the provider once on its first get() and returns that cached instance afterwards; a
        // wrong-typed provider value fails here with a ClassCastException.
        return newInstance((LogoutRepository) logoutRepoProvider.get(), (AccountSource) accountsRepoProvider.get(), (AccountSessionApi) manageAccountsRepoProvider.get(), (AccountWriter) credentialsRepoProvider.get(), DoubleCheck.lazy(activationInteractorProvider), (Executor) ioExecutorProvider.get(), (TextListener) componentsManagerProvider.get());
    }
}
