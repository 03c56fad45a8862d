/*
 * Checks on a worker thread whether the active account has no access token and, if so, notifies a
 * handler on the main thread. checkAccountInBackground submits checkActiveAccount to
 * workerExecutor. That method reads the active account from accountsRepo and looks up the token
 * user data through credentialsRepo. Only when an account exists and its token entry is null does
 * logoutUser run. It first reports an IllegalStateException through a_2.a.e, then posts the
 * handler call to mainThreadExecutor.
 */
package app.account6;

import app.account.session.ActiveAccountRepository;
import app.account2.AccountReader;

import android.accounts.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import wh.a_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class AccessTokenMonitor {
    private final ActiveAccountRepository accountsRepo;
    private final ExecutorService workerExecutor;
    private final AccountReader credentialsRepo;
    private final Executor mainThreadExecutor;
    /**
     * Defaults to a no-op, so a detected missing token only gets reported until setHandler
     * supplies a handler.
     */
    private Function0<Unit> handler = AccessTokenMonitor::defaultHandler;

    public AccessTokenMonitor(
            AccountReader credentialsRepo,
            ActiveAccountRepository accountsRepository,
            ExecutorService workerExecutor,
            Executor mainThreadExecutor
    ) {
        Intrinsics.checkNotNullParameter(credentialsRepo, "credentialsRepo");
        Intrinsics.checkNotNullParameter(accountsRepository, "accountsRepository");
        Intrinsics.checkNotNullParameter(workerExecutor, "workerExecutor");
        Intrinsics.checkNotNullParameter(mainThreadExecutor, "mainThreadExecutor");

        this.credentialsRepo = credentialsRepo;
        this.accountsRepo = accountsRepository;
        this.workerExecutor = workerExecutor;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    public final void setHandler(Function0<Unit> handler) {
        Intrinsics.checkNotNullParameter(handler, "<set-?>");
        this.handler = handler;
    }

    private static final Unit defaultHandler() {
        return Unit.INSTANCE;
    }

    /**
     * Both int arguments are unused. The method returns at once, and the check runs later on
     * workerExecutor.
     */
    public void checkAccountInBackground(int i, int i2) {
        workerExecutor.submit(() -> {
            AccessTokenMonitor.checkActiveAccount(this);
        });
    }

    private static final void checkActiveAccount(AccessTokenMonitor monitor) {
        Account account = monitor.accountsRepo.getActiveAccount();
        // Nothing happens when there is no active account or when a token entry exists.
        if (account != null && monitor.hasNoAccessToken(account)) {
            monitor.logoutUser();
        }
    }

    private final boolean hasNoAccessToken(Account account) {
        return credentialsRepo.getAccountUserData(account, "com.zalvalin.access_token") == null;
    }

    private final void reportMissingAccessToken() {
        a_2.a.e(
                new IllegalStateException("A user who is logged in, but has no access token was detected"),
                "A user who is logged in, but has no access token was detected"
        );
    }

    private final void logoutUser() {
        reportMissingAccessToken();
        // The report happens on the worker thread, and only the handler call is moved to the
        // main-thread executor.
        mainThreadExecutor.execute(() -> AccessTokenMonitor.invokeHandler(this));
    }

    private static final void invokeHandler(AccessTokenMonitor monitor) {
        monitor.handler.invoke();
    }
}
