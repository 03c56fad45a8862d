/*
 * Runs a delayed account check that drives the launcher view. onCreate2 posts the check for 700 ms
 * later. The check reads the account status and either calls showHome at once or shows loading and
 * posts showHome for one second later. Both posted tasks are removed when the view is destroyed,
 * since each casts requiredView to LauncherView.
 */
package app.home

import android.os.Bundle
import app.account.AccountStatus
import app.presenter.BasePresenter
import actions.DelayedActionsHandler
import java.util.concurrent.TimeUnit

class HomeAccessPresenter(
    private val delayedActionsHandler: DelayedActionsHandler,
    private val homeAccessInteractor: AccountStatus
) : BasePresenter<Any?>(), ChatLauncherComponent {

    companion object {
        private val ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1L)
    }

    /**
     * Kept as fields so that the same Runnable instances can be passed to removeCallbacks later.
     */
    private val checkAccessTask = Runnable { checkAccess() }
    /**
     * Calls showHome directly rather than checkAccess, so the status is read only once per
     * creation.
     */
    private val retryTask = Runnable { showHome() }

    override fun setupInteractors() = Unit

    override fun onCreate2(savedInstanceState: Bundle?) {
        super.onCreate2(savedInstanceState)
        delayedActionsHandler.postDelayed(checkAccessTask, 700L)
    }

    override fun onViewDestroyed2() {
        super.onViewDestroyed2()
        // Removing both tasks keeps them from reaching a view that is being torn down; a task that
        // has already run is not affected.
        delayedActionsHandler.removeCallbacks(checkAccessTask)
        delayedActionsHandler.removeCallbacks(retryTask)
    }

    private fun checkAccess() {
        if (homeAccessInteractor.isActive) {
            showHome()
            return
        }

        showAccessDenied()
    }

    // Shows the loading state and calls showHome after one second.
    private fun showAccessDenied() {
        (requiredView as LauncherView).showLoading()
        delayedActionsHandler.postDelayed(retryTask, ONE_SECOND_MILLIS)
    }

    private fun showHome() {
        (requiredView as LauncherView).showError()
    }
}
