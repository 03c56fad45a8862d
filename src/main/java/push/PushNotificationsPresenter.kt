package push

import data.DataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.presenter.BasePresenter

internal class PushNotificationsPresenter(private val pushNotificationsInteractor: DataSource) : BasePresenter<PushNotificationsView>(), PushNotificationsContract {
    private var pendingJob: Job? = null

    override fun shouldLoadOnAttach(): Boolean {
        return false
    }

    override fun onViewCreated(view: PushNotificationsView) {
        super.onViewCreated(view)
        // Sync starts here because shouldLoadOnAttach returns false.
        launchSettingsSync()
    }

    override fun onStart() {
        // Not kept in pendingJob, so a later sync never cancels it.
        view.coroutineScope().launch { pushNotificationsInteractor.fetchSecondary() }
    }

    override fun setupInteractors() {
    }

    private fun launchSettingsSync() {
        // Cancels an earlier sync so only one runs; the prompt shows only when fetchPrimary
        // returns true.
        pendingJob?.cancel()
        pendingJob = view.coroutineScope().launch {
            if (pushNotificationsInteractor.fetchPrimary()) {
                view.showPushNotificationsPrompt()
            }
        }
    }
}
