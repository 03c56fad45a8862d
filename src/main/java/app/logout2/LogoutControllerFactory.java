/*
 * Provider that builds a new LogoutController on every get call. It reads the logout interactor
 * from the first provider and the account session API from the second, and passes them to the
 * constructor in that order. A controller does nothing until its execute is called, so each new
 * instance must be started separately.
 */
package app.logout2;

import app.lifecycle3.Attachable;

import pe.f_2;

import app.account.session.AccountSessionApi;

public final class LogoutControllerFactory implements pe.c_2 {

    private final f_2 logoutInteractor;
    private final f_2 accountsRepositoryProvider;

    public LogoutControllerFactory(f_2 logoutInteractor, f_2 accountsRepositoryProvider) {
        this.logoutInteractor = logoutInteractor;
        this.accountsRepositoryProvider = accountsRepositoryProvider;
    }

    public static LogoutControllerFactory create(f_2 logoutInteractor, f_2 accountsRepositoryProvider) {
        return new LogoutControllerFactory(logoutInteractor, accountsRepositoryProvider);
    }

    public static LogoutController createController(Attachable logoutInteractor, AccountSessionApi accountsRepository) {
        return new LogoutController(logoutInteractor, accountsRepository);
    }

    @Override
    public LogoutController get() {
        return createController((Attachable) this.logoutInteractor.get(), (AccountSessionApi) this.accountsRepositoryProvider.get());
    }
}
