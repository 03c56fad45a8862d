/*
 * Ties an account session to connectivity events and a delayed conversation sync. onInit
 * subscribes to the connectivity monitor and to the session. onAttach and onAccountKey both go
 * through restart, which drops those subscriptions and, when asked, marks the session active and
 * schedules a sync. refreshJob is the shared state: each new schedule cancels the previous one, so
 * quick successive restarts end in a single sync.
 */
package app.application

import android.content.Context
import app.chat.callbacks.ResultCallback
import app.credentials.SessionInfo
import app.credentials.TimedSession
import app.network3.ConnectivityMonitor
import app.presenter.contract.PresenterContract
import app.session3.AccountActions
import app.session3.EmptyAccountActions
import chat.repository.ChatRequestRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.NoOpListener

internal class SessionCoordinator(
    private val userAccount: TimedSession,
    private val activeAccountInfo: SessionInfo,
    private val networkStateNotifier: ConnectivityMonitor,
    private val chatWebSocket: PresenterContract,
    private val conversationsRepo: ChatRequestRepository,
) : AppComponent,
    ConnectivityMonitor.StateListener,
    ConnectivityMonitor.MeteredListener,
    AccountActions by EmptyAccountActions() {

    /**
     * Registered with the session in onInit and removed again in restart.
     */
    private val accountListener = AccountListener()

    private val scope: CoroutineScope = MainScope()

    init {
        // Runs at construction, before onInit or onAttach can be called.
        userAccount.onMessage("StartupDataRefresh")
    }

    private var refreshJob: Job? = null

    private fun registerListeners() {
        networkStateNotifier.addStateListener(this)
        networkStateNotifier.addMeteredListener(this)
    }

    override fun onAttach(appContext: Context) {
        // Schedules a sync only when the account info reports that switching is possible;
        // otherwise it just unsubscribes.
        restart(refresh = activeAccountInfo.canSwitchAccount())
    }

    private fun unregisterListeners() {
        networkStateNotifier.removeStateListener(this)
        networkStateNotifier.removeMeteredListener(this)
    }

    override fun onInit(appContext: Context) {
        registerListeners()
        userAccount.registerListener(accountListener)
    }

    override fun addAccount(accountKey: String) {
        userAccount.reset()
        registerListeners()
        // Cancels only the pending refresh; refreshes launched afterwards still reach sync.
        refreshJob?.cancel()
    }

    override fun onAccountKey(accountKey: String) {
        restart(refresh = true)
    }

    private fun restart(refresh: Boolean) {
        unregisterListeners()
        userAccount.unregisterListener(accountListener)
        // With refresh false nothing is scheduled, and any earlier pending job keeps running.
        if (refresh) startRefresh()
    }

    override fun onStateChanged(connected: Boolean) {
        // Being connected dismisses the presenter, while losing connection clears its busy state.
        if (connected) chatWebSocket.dismiss() else chatWebSocket.setBusy(false)
    }

    override fun onMeteredChanged(metered: Boolean) {
    }

    private fun startRefresh() {
        markRefreshing()
        scheduleRefresh()
    }

    private fun markRefreshing() {
        userAccount.setActive(true)
    }

    // Cancels any pending refresh and syncs conversations after a short delay
    private fun scheduleRefresh() {
        refreshJob?.cancel()
        // Runs on MainScope, so the delay and sync start on the main thread; for example, calls at
        // 0s and 2s cancel the first job, and sync runs once at 7s.
        refreshJob = scope.launch {
            delay(5000)
            conversationsRepo.sync()
        }
    }

    private inner class AccountListener : NoOpListener(), ResultCallback
}
