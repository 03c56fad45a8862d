package usecase;

import app.account.switching.AccountSwitchInteractor;
import app.lifecycle3.Attachable;

import dagger.internal.Provider;

/**
 * Builds the AccountSwitchInteractor on every get(); of the account repository, the login
 * interactor and the logout interactor the component passes, it reads the logout interactor.
 */
public final class AccountUseCaseFactory implements pe.c_2 {
    private final Provider logoutInteractorProvider;

    private AccountUseCaseFactory(Provider logoutInteractorProvider) {
        this.logoutInteractorProvider = logoutInteractorProvider;
    }

    public static AccountUseCaseFactory create(Provider activeAccountRepositoryProvider, Provider loginInteractorProvider, Provider logoutInteractorProvider) {
        return new AccountUseCaseFactory(logoutInteractorProvider);
    }

    @Override
    public AccountSwitchInteractor get() {
        return new AccountSwitchInteractor((Attachable) logoutInteractorProvider.get());
    }
}
