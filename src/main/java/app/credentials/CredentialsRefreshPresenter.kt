/*
 * Keeps the current user's data loaded in response to one chat event. start subscribes to
 * TeamworkAccountRefreshed and stop unsubscribes, so start must run first. Each such event goes
 * through setActive(false), which reloads the current-user request under KEY_CURRENT_USER without
 * forcing a refresh.
 */
package app.credentials

import android.os.Parcelable
import app.account2.AccountPrefs
import app.interactor.BaseDataInteractor
import chat.events.ChatEvent
import chat.events.ContextHelper
import currentuser.CurrentUserRepository

class CredentialsRefreshPresenter(
    private val credentialsRepo: AccountPrefs,
    private val currentUserRepo: CurrentUserRepository,
    private val eventManager: ContextHelper
) : BaseDataInteractor(), TimedSession {

    /**
     * Handle returned by subscribe in start; it is null until start runs and is passed back to
     * unsubscribe in stop.
     */
    private var subscriptions: Collection<*>? = null

    companion object {
        /**
         * Base key for the current-user load; BaseDataInteractor appends '-' and the params hash
         * code to it.
         */
        const val KEY_CURRENT_USER = "current_user_account"
    }

    override fun stop() {
        super.stop()
        eventManager.unsubscribe(subscriptions)
    }

    override fun start() {
        super.start()

        subscriptions = eventManager.subscribe(
            { event, payload -> handleEvent(event as ChatEvent, payload) },
            listOf(ChatEvent.TeamworkAccountRefreshed)
        )
    }

    private fun handleEvent(event: ChatEvent, payload: Parcelable?) {
        when (event) {
            ChatEvent.TeamworkAccountRefreshed -> {
                setActive(false)
            }
            else -> Unit
        }
    }

    override fun getTimestamp(): Long {
        return credentialsRepo.userId
    }

    /**
     * The flag becomes forceRefresh, so true picks the no-cache strategy and false the default
     * one; with true, the base class may also call refreshData first if shouldRefreshOnStart
     * allows it.
     */
    override fun setActive(active: Boolean) {
        super.setActive(active)

        loadWithMode(currentUserRepo.currentUserRequest(), KEY_CURRENT_USER, active)
    }

}
