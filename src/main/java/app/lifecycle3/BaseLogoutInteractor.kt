/*
 * Tears down the active account in two ways, each built as an RxJava chain that switches between
 * the main-thread and IO schedulers and calls every registered AccountActions listener at fixed
 * stages: deactivation, which dispose() starts and waits on, and logout, which isEnabled() starts
 * in the background. Two atomic flags keep the two sequences apart, so starting either one while
 * one is running throws. Listeners can hand back async actions, which run on the executor and are
 * awaited on a countdown latch with a timeout. Logout runs the whole deactivation sequence first,
 * then adds its own listener stages, removes the account, reloads the cached accounts and passes
 * the first one to the activation interactor.
 */
package app.lifecycle3

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.account8.AccountSource
import app.session3.AccountActions
import activation.AccountActivationInteractor
import android.os.Handler
import async.AsyncAction
import com.zalvalin.data.repository.request.exception.UnsatisfiableCacheOnlyException
import com.zalvalin.launchpad.entity.account.KeyedTeamworkAccount
import actions.DelayedActionsHandler
import common.ThreadGuard
import app.account2.AccountWriter
import logout.LogoutRepository
import app.account.session.AccountSessionApi
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base implementation of LogoutInteractor which handles the common functionality associated
 * with the logout process.
 *
 * This class handles the high-level logic of the logout operation and leaves the implementation
 * of certain operations to the subclasses.
 *
 * Listeners may provide async actions; they are run on the given executor and awaited for up to
 * [getAsyncTimeout] milliseconds.
 */
abstract class BaseLogoutInteractor(
    private val mainThreadHandler: Handler,
    private val logoutRepo: LogoutRepository,
    private val accountsRepo: AccountSource,
    private val manageAccountsRepo: AccountSessionApi,
    private val credentialsRepo: AccountWriter,
    private val accountActivationInteractor: dagger.Lazy<AccountActivationInteractor>,
    private val ioExecutor: Executor,
    private val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val ioScheduler: Scheduler = Schedulers.io()) : Attachable {

    @Volatile private var deactivateDisposable: Disposable? = null
    /**
     * Holds the running logout subscription; isEnabled sets it, and the next logout disposes it,
     * so only the latest logout subscription is kept.
     */
    @Volatile private var logoutDisposable: Disposable? = null

    /**
     * True from tryStartDeactivation until finishDeactivation runs at the end of the deactivation
     * chain.
     */
    private val deactivating = AtomicBoolean(false)
    /**
     * True from tryStartLogout until resetLoggingOutTask runs, which happens after the reset
     * delay, right away, or when the logout chain fails.
     */
    private val loggingOut = AtomicBoolean(false)

    /**
     * The same Runnable instance is both posted and removed, so removeCallbacks in
     * cancelPendingReset can find it.
     */
    private val resetLoggingOutTask = Runnable { loggingOut.set(false) }
    /**
     * Iteration works on a snapshot, so a callback may add or remove listeners while the main and
     * IO threads walk the list.
     */
    private val listeners = CopyOnWriteArrayList<AccountActions>()

    /**
     * Uses a DelayedActionsHandler as the handler that posts the delayed reset of the logging-out
     * flag.
     */
    protected constructor(logoutRepo: LogoutRepository,
                          accountsRepo: AccountSource,
                          manageAccountsRepo: AccountSessionApi,
                          credentialsRepo: AccountWriter,
                          accountActivationInteractor: dagger.Lazy<AccountActivationInteractor>,
                          ioExecutor: Executor) :
            this(
                DelayedActionsHandler(),
                logoutRepo,
                accountsRepo,
                manageAccountsRepo,
                credentialsRepo,
                accountActivationInteractor,
                ioExecutor)

    override fun dispose() {
        ThreadGuard.check()
        // Blocks the calling thread until the deactivation chain emits its single item, and
        // rethrows any error from the chain; Observable.just gives exactly one item, which
        // Single.fromObservable needs.
        Single.fromObservable(getDeactivateAccountObservable()).blockingGet()
    }

    /**
     * Reports the logging-out flag, so this stays true during a logout and for the reset delay
     * after it (5000 ms by default).
     */
    override fun isDisposed() = loggingOut.get()

    /**
     * Starts a logout and returns true once it is subscribed; returns false when
     * createLogoutObservable throws before subscribing, for example because an action is pending
     * or there is no active account.
     */
    override fun isEnabled(): Boolean {
        return try {
            logoutDisposable = createLogoutObservable()
                .subscribe({ }, { ex ->
                    wh.a_2.a.e(ex, "Exception while attempting to logging out")
                    // Clears the flag at once, so a failed logout does not block new actions for
                    // the reset delay.
                    resetLoggingOutTask.run()
                })
            true
        } catch (ex: Exception) {
            wh.a_2.a.l(ex, "Exception while attempting to logging out")
            false
        }
    }

    /**
     * The list accepts duplicates, so a listener added twice gets every callback twice;
     * removeCallback removes only one entry.
     */
    final override fun addCallback(listener: AccountActions) {
        listeners.add(listener)
    }

    final override fun removeCallback(listener: AccountActions) {
        listeners.remove(listener)
    }

    /**
     * Returns the timeout (in milliseconds) for the listeners' async actions.
     */
    open fun getAsyncTimeout(): Long = 10000 // 10 sec

    /**
     * Returns the delay (in milliseconds) that will be used to reset "logging out"'s state.
     */
    open fun getResetDelay(): Long = 5000 // 5 sec

    /**
     * Both the deactivation and logout starts check this, so an override changes when they are
     * rejected.
     */
    open fun isDeactivating(): Boolean = deactivating.get()

    /**
     * Checks run in a fixed order: the pending check, then the active key, then the atomic flag.
     * Because the key is read before the flag is set, a missing account throws without leaving
     * deactivating stuck at true, and the compare-and-set catches a second thread that also passed
     * the first check.
     */
    private fun getDeactivateAccountObservable(): Observable<List<(AsyncAction) -> Unit>> {
        val outerError = createPendingActionError()
        if (isDisposed() || isDeactivating()) {
            throw outerError
        }
        val accountKey = requireActiveAccountKey("Account deactivation")
        if (!tryStartDeactivation()) {
            throw outerError
        }
        // This mapper clears the active key and cancels data requests on the IO thread after all
        // listener stages have run.
        return createDeactivateObservable(accountKey) {
            clearActiveAccount(accountKey)
        }
            .observeOn(mainThreadScheduler)
            .doOnNext { finishDeactivation(accountKey) }
    }

    /**
     * Emits the list of async actions gathered from getAccountData; the mapper runs only as a side
     * effect.
     */
    private fun createDeactivateObservable(
        accountKey: String,
        mapper: (List<(AsyncAction) -> Unit>) -> Unit = ::toUnit,
    ): Observable<List<(AsyncAction) -> Unit>> {
        cancelDeactivateDisposable()
        // The stages run in order: addAccount and collection on the main thread, then async
        // actions and resetAccount on IO, then updateAccount and removeAccount on the main thread,
        // then the mapper on IO, and the result is delivered on the main thread.
        val asyncActions = Observable.just(Unit)
            .observeOn(mainThreadScheduler)
            .doOnNext { _ ->
                run {
                    listeners.forEach { actions ->
                        run {
                            // Each callback has its own try, so one listener that throws is logged
                            // and the other listeners still run.
                            try {
                                actions.addAccount(accountKey)
                            } catch (ex: Exception) {
                                wh.a_2.a.e(
                                    ex,
                                    "Exception while executing listener callback in class '${actions.javaClass}'",
                                )
                            }
                        }
                    }
                }
            }
            .map { collectFromListeners(accountKey) }
            .observeOn(ioScheduler)
            .doOnNext(::runAsyncActions)
            .doOnNext { run {
                listeners.forEach { actions -> run {
                        try {
                            actions.resetAccount(accountKey)
                        } catch (ex: Exception) {
                            wh.a_2.a.e(ex, "Exception while executing listener callback in class '${actions.javaClass}'")
                        }
                    }
                } } }
            .observeOn(mainThreadScheduler)
            .doOnNext { run {
                listeners.forEach { actions -> run {
                        try {
                            actions.updateAccount(accountKey)
                        } catch (ex: Exception) {
                            wh.a_2.a.e(ex, "Exception while executing listener callback in class '${actions.javaClass}'")
                        }
                    }
                } } }
            .doOnNext { run {
                listeners.forEach { actions -> run {
                        try {
                            actions.removeAccount(accountKey)
                        } catch (ex: Exception) {
                            wh.a_2.a.e(ex, "Exception while executing listener callback in class '${actions.javaClass}'")
                        }
                    }
                } } }
        // The mapper is applied with doOnNext, so its return value is ignored and the list passes
        // through unchanged.
        return asyncActions
            .observeOn(ioScheduler)
            .doOnNext(mapper)
            .observeOn(mainThreadScheduler)
    }

    private fun createPendingActionError(): IllegalStateException =
        IllegalStateException("Another action is pending in LogoutInteractor")

    private fun cancelDeactivateDisposable() {
        deactivateDisposable?.dispose()
        deactivateDisposable = null
    }

    /**
     * Disposing the previous logout subscription stops any of its stages that have not run yet.
     */
    private fun cancelLogoutDisposable() {
        logoutDisposable?.dispose()
        logoutDisposable = null
    }

    /**
     * The default mapper does nothing, so a logout's deactivation stage does not clear the active
     * key; deactivateAccount does that later.
     */
    private fun toUnit(list: List<(AsyncAction) -> Unit>) = Unit

    /**
     * Logs and throws when no account is active; both callers call this before setting their flag.
     */
    private fun requireActiveAccountKey(operationName: String): String {
        val accountKey = manageAccountsRepo.getActiveAccountKey()
        if (accountKey == null) {
            val message = "$operationName requested, but there is no active account!"
            wh.a_2.a.t(message)
            throw IllegalStateException(message)
        }
        return accountKey
    }

    /**
     * Runs on the main thread after every deactivation stage; the subclass hook runs while
     * isDeactivating() still returns true.
     */
    private fun finishDeactivation(accountKey: String) {
        onAccountDataCleared(accountKey)
        deactivating.set(false)
    }

    /**
     * Removes any queued reset, so an old one cannot clear loggingOut in the middle of a new
     * logout.
     */
    private fun cancelPendingReset() {
        mainThreadHandler.removeCallbacks(resetLoggingOutTask)
    }

    /**
     * Blocks the IO thread until every action counts down or the timeout runs out. For example,
     * with 3 actions where only 2 count down, it returns after getAsyncTimeout(), 10000 ms by
     * default.
     */
    private fun runAsyncActions(list: List<(AsyncAction) -> Unit>) {
        if (list.isEmpty()) {
            return
        }
        AsyncActionRunner(ioExecutor, list).run {
            start()
            awaitCompletion()
        }
    }

    /**
     * By default this ignores the key and clears the whole logout repository; cancelDataRequests
     * catches and logs any failure here.
     */
    protected open fun clearRequestCache(accountKey: String) {
        logoutRepo.clear()
    }

    /**
     * Logout the user from the account.
     *
     * @param shouldLogout `true` to reset the "logging out" state after [getResetDelay],
     * `false` to reset it right away.
     * @return the logout observable
     */
    private fun createLogoutObservable(shouldLogout: Boolean = true): Observable<List<KeyedTeamworkAccount>> {
        // Uses the same guard order as deactivation, but sets the logging-out flag instead.
        val outerError = createPendingActionError()
        if (isDisposed() || isDeactivating()) {
            throw outerError
        }
        val accountKey = requireActiveAccountKey("Logout")
        if (!tryStartLogout()) {
            throw outerError
        }

        // Emits the cached accounts read after the account is removed, and ends with the logout
        // steps on the main thread.
        return createCleanupObservable(accountKey)
            .observeOn(mainThreadScheduler)
            .doOnNext { performLogoutSteps(it, accountKey, shouldLogout) }
    }

    /**
     * With true, loggingOut stays set for getResetDelay() ms (5000 by default), so isDisposed() is
     * true and new actions are rejected during that time.
     */
    private fun scheduleLogoutReset(shouldLogout: Boolean) {
        if (shouldLogout) {
            mainThreadHandler.postDelayed(resetLoggingOutTask, getResetDelay())
        } else {
            resetLoggingOutTask.run()
        }
    }

    /**
     * After the full deactivation sequence, the stages are: onAccountRemoved on the main thread;
     * collecting getAccountItems, the async actions and onAccountSelected on IO; onAccountUpdated
     * on the main thread; deactivateAccount and the cache read on IO; and onAccountChanged on the
     * main thread.
     */
    private fun createCleanupObservable(accountKey: String): Observable<List<KeyedTeamworkAccount>> {
        cancelPendingReset()
        cancelLogoutDisposable()
        val result = createDeactivateObservable(accountKey)
            .observeOn(mainThreadScheduler)
            .doOnNext { _ ->
                run {
                    for (listener in listeners) {
                        try {
                            listener.onAccountRemoved(accountKey)
                        } catch (ex: Exception) {
                            wh.a_2.a.e(
                                ex,
                                "Exception while executing listener callback in class '${listener.javaClass}'"
                            )
                        }
                    }
                }
            }
        // The action list emitted by deactivation is dropped here and replaced by the actions from
        // getAccountItems.
        return result.map { collectListenerResults(accountKey) }
            .observeOn(ioScheduler)
            .doOnNext { runAsyncActions(it) }
            .doOnNext { _ ->
                run {
                    for (listener in listeners) {
                        try {
                            listener.onAccountSelected(accountKey)
                        } catch (ex: Exception) {
                            wh.a_2.a.e(ex, "Exception while executing listener callback in class '${listener.javaClass}'")
                        }
                    }
                }
            }
            .observeOn(mainThreadScheduler)
            .doOnNext { _ ->
                run {
                    for (listener in listeners) {
                        try {
                            listener.onAccountUpdated(accountKey)
                        } catch (ex: Exception) {
                            wh.a_2.a.e(ex, "Exception while executing listener callback in class '${listener.javaClass}'")
                        }
                    }
                }
            }
            .observeOn(ioScheduler)
            .doOnNext {
                // Runs on IO and finishes before the cached accounts are read.
                deactivateAccount(accountKey)
            }
            .map { fetchCachedAccounts() }
            .observeOn(mainThreadScheduler)
            .doOnNext { _ ->
                run {
                    for (listener in listeners) {
                        try {
                            listener.onAccountChanged(accountKey)
                        } catch (ex: Exception) {
                            wh.a_2.a.e(ex, "Exception while executing listener callback in class '${listener.javaClass}'")
                        }
                    }
                }
            }
    }

    /**
     * The cast is unchecked, so element types are checked only when runAsyncActions calls them;
     * lists are joined in listener order.
     */
    private fun collectListenerResults(accountKey: String): List<(AsyncAction) -> Unit> =
        listeners.map { actions -> actions.getAccountItems(accountKey) as List<(AsyncAction) -> Unit> }
            .flatten()

    private fun collectFromListeners(accountKey: String): List<(AsyncAction) -> Unit> =
        listeners.map { actions -> actions.getAccountData(accountKey) as List<(AsyncAction) -> Unit> }
            .flatten()

    /**
     * The reset is scheduled last, so loggingOut stays set until the hook has run and the
     * activation interactor has been called.
     */
    private fun performLogoutSteps(list: List<KeyedTeamworkAccount>, accountKey: String, shouldLogout: Boolean) {
        onAccountDataCleared(accountKey)
        logoutAccountCredentials(list)
        scheduleLogoutReset(shouldLogout)
    }

    /**
     * Returns true only for the one caller that changes the flag from false to true.
     */
    private fun tryStartLogout(): Boolean = loggingOut.compareAndSet(false, true)

    private fun tryStartDeactivation(): Boolean = deactivating.compareAndSet(false, true)

    /**
     * Clears the active key first, then cancels data requests; a failure while cancelling is
     * logged, not thrown.
     */
    private fun clearActiveAccount(accountKey: String) {
        manageAccountsRepo.setActiveAccountKey(null)
        cancelDataRequests(accountKey)
    }

    private fun cancelDataRequests(accountKey: String) {
        try {
            clearRequestCache(accountKey)
        } catch (ex: Exception) {
            wh.a_2.a.v(ex, "Exception while cancelling data requests")
        }
    }

    /**
     * A removal failure is logged, so the logout chain goes on to read the cached accounts.
     */
    private fun removeAccountSafely(accountKey: String) {
        try {
            removeAccountFromRepo(accountKey)
        } catch (ex: Exception) {
            wh.a_2.a.v(ex, "Exception while removing the user account from the repository")
        }
    }

    private fun removeAccountFromRepo(accountKey: String) {
        manageAccountsRepo.removeAccount(accountKey)
    }

    protected abstract fun onAccountDataCleared(accountKey: String)

    /**
     * Called on the IO thread during logout. Overrides replace the whole step: clearing the key,
     * cancelling requests and removing the account.
     */
    protected open fun deactivateAccount(accountKey: String) {
        clearActiveAccount(accountKey)
        removeAccountSafely(accountKey)
    }

    private fun logoutAccountCredentials(accounts: List<KeyedTeamworkAccount>) {
        // Hands the first remaining cached account, if any, to the activation interactor
        accounts.firstOrNull()?.let { account ->
            accountActivationInteractor.get().onError(account.keyString)
        }
    }

    /**
     * A cache-only miss gives an empty list, so no account is passed to the activation interactor.
     * Other exceptions reach the error handler in isEnabled, which resets loggingOut at once.
     */
    private fun fetchCachedAccounts(): List<KeyedTeamworkAccount> {
        return try {
            accountsRepo.getDefaultRequest().execute().get() as List<KeyedTeamworkAccount>
        } catch (error: UnsatisfiableCacheOnlyException) {
            emptyList()
        }
    }

    /**
     * Each action receives this runner and must call countDown once it is done; the latch counts
     * these calls.
     */
    private inner class AsyncActionRunner(private val executor: Executor, private val asyncActions: List<(AsyncAction) -> Unit>) : AsyncAction {
        /**
         * The latch count equals the number of actions, so the wait ends once each one has counted
         * down.
         */
        private val latch: CountDownLatch = CountDownLatch(asyncActions.size)

        /**
         * If an action throws before returning, this counts down on its behalf, so the wait does
         * not have to run until the timeout.
         */
        private fun runActionSafely(action: (AsyncAction) -> Unit, runner: AsyncActionRunner) {
            try {
                action(runner)
            } catch (ex: Exception) {
                wh.a_2.a.v(ex, "Exception while executing account async action")
                runner.countDown()
            }
        }

        override fun countDown() {
            latch.countDown()
        }

        /**
         * The result of await is ignored, so a timeout carries on just like completion; an
         * interrupt is logged and also carries on.
         */
        fun awaitCompletion() {
            try {
                latch.await(getAsyncTimeout(), TimeUnit.MILLISECONDS)
            } catch (ex: InterruptedException) {
                wh.a_2.a.e(ex, "Account action interrupted! Continuing operation...")
            }
        }

        /**
         * Hands every action to the executor before awaitCompletion is called; whether they run in
         * parallel depends on the executor.
         */
        fun start() {
            asyncActions.forEach { action ->
                executor.execute { runActionSafely(action, this) }
            }
        }
    }

    companion object
}
