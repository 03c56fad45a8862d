/*
 * Asks for notification permission when fetchPrimary returns true after the view is created, and
 * calls fetchSecondary once a permission result arrives; both run in the view's coroutine scope.
 */
package push

import data.DataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.presenter.BasePresenter

internal class PushNotificationsPresenter(private val pushNotificationsInteractor: DataSource) : BasePresenter<NotificationsPermissionView>(), PushNotificationsView {
    private var pendingJob: Job? = null

    override fun shouldLoadOnAttach(): Boolean {
        return false
    }

    override fun onViewCreated2(view: NotificationsPermissionView) {
        super.onViewCreated2(view)
        launchSettingsSync()
    }

    override fun onPermissionResult() {
        view.scope().launch { pushNotificationsInteractor.fetchSecondary() }
    }

    override fun setupInteractors() {
    }

    private fun launchSettingsSync() {
        // Cancels any earlier sync so that only the newest one can trigger a permission request.
        pendingJob?.cancel()
        pendingJob = view.scope().launch {
            if (pushNotificationsInteractor.fetchPrimary()) {
                view.requestNotificationPermission()
            }
        }
    }
}
