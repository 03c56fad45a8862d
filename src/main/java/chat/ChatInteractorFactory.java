package chat;

import api.CombinedApi;

import app.inject.TextListener;

import contacts.ContactsSource;

import dagger.internal.Provider;

import login.ProductRequester;

import java.util.concurrent.Executor;

/**
 * Builds the login interactor (ChatInteractorImpl) on every get(). The providers come in the order
 * the component passes them; the interactor uses the token repository, the account check, the
 * account store, the login executor and the components manager.
 */
public final class ChatInteractorFactory implements pe.c_2 {
    private final Provider tokenRepositoryProvider;
    private final Provider accountSourceProvider;
    private final Provider accountsRepoProvider;
    private final Provider loginExecutorProvider;
    private final Provider componentsManagerProvider;

    private ChatInteractorFactory(Provider tokenRepositoryProvider, Provider accountSourceProvider, Provider accountsRepoProvider, Provider loginExecutorProvider, Provider componentsManagerProvider) {
        this.tokenRepositoryProvider = tokenRepositoryProvider;
        this.accountSourceProvider = accountSourceProvider;
        this.accountsRepoProvider = accountsRepoProvider;
        this.loginExecutorProvider = loginExecutorProvider;
        this.componentsManagerProvider = componentsManagerProvider;
    }

    /**
     * @param connectivityProvider   the network state (not read by the login itself)
     * @param credentialsProvider    the credentials store (the account store writes it)
     * @param tokenRepositoryProvider the token exchange (ProductRequester)
     * @param accountSourceProvider  the chat account check (ContactsSource)
     * @param accountsRepoProvider   the account store (CombinedApi)
     * @param logoutProvider         the logout interactor (not needed to log in)
     * @param deviceIdProvider       the device id (not sent with the login)
     * @param loginExecutorProvider  the executor the login runs on
     * @param componentsManagerProvider the app, which builds an account's components (TextListener)
     */
    public static ChatInteractorFactory create(Provider connectivityProvider, Provider credentialsProvider, Provider tokenRepositoryProvider, Provider accountSourceProvider, Provider accountsRepoProvider, Provider logoutProvider, Provider deviceIdProvider, Provider loginExecutorProvider, Provider componentsManagerProvider) {
        return new ChatInteractorFactory(tokenRepositoryProvider, accountSourceProvider, accountsRepoProvider, loginExecutorProvider, componentsManagerProvider);
    }

    public static ChatInteractorImpl newInstance(ProductRequester tokenRepository, ContactsSource accountSource, CombinedApi accountsRepo, Executor loginExecutor, TextListener componentsManager) {
        return new ChatInteractorImpl(tokenRepository, accountSource, accountsRepo, loginExecutor, componentsManager);
    }

    @Override
    public ChatInteractorImpl get() {
        return newInstance((ProductRequester) tokenRepositoryProvider.get(), (ContactsSource) accountSourceProvider.get(), (CombinedApi) accountsRepoProvider.get(), (Executor) loginExecutorProvider.get(), (TextListener) componentsManagerProvider.get());
    }
}
