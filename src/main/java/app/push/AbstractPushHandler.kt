/*
 * Routes push events to registered listeners. A new token is passed on only while an account is
 * active. An incoming message is parsed and checked against cached accounts using the subclass's
 * extractAccountKey. Listeners then get either the notification as a value or a false flag, and
 * every failure path ends in that false flag.
 */
package app.push

import android.content.Context
import api.CombinedApi
import app.account.session.ActiveAccountRepository
import app.account2.AccountReader
import app.account8.AccountSource
import app.chat.callbacks.ResultCallback
import app.chat.prefs.AccountPreferences
import app.data.params.DataParams
import app.interactor.BaseDataInteractor
import com.google.firebase.messaging.RemoteMessage
import com.zalvalin.data.repository.request.DataStrategy
import com.zalvalin.launchpad.entity.account.KeyedTeamworkAccount
import requests.ReactionsSync
import logging.Logger

abstract class AbstractPushHandler protected constructor(
    private val appContext: Context,
    private val notificationsRepo: ReactionsSync,
    private val activeAccountRepo: ActiveAccountRepository,
    private val accountsRepo: CombinedApi,
    private val credentialsRepo: AccountReader,
    private val accountPrefsDelegate: AccountPreferences,
    private val androidAccountsRepo: AccountSource
) : BaseDataInteractor(), ChatComponent {

    /**
     * @param message A server push message.
     * @return A String containing the account key associated with the given push message, or `null` if the associated account
     * could not be determined.
     */
    protected abstract fun extractAccountKey(message: Any): String?

    override fun onNewToken(token: String) {
        // isLoggedIn is open, so subclasses decide what counts as logged in.
        if (!isLoggedIn) {
            Logger.log("New push notifications token received, but user was not logged in")
            return
        }

        // The token is passed on through a request built from notificationsRepo.
        notificationsRepo.getReactionsForKey(token).toRequest().build()
    }

    override fun onDeletedMessages() {
        // Nothing special to do.
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var notification: Any? = null
        // Any exception leaves notification null, so a malformed push is handled the same as a
        // push that yields no notification.
        try {
            notification = notificationsRepo.handlePush(remoteMessage)
        } catch (e: Exception) {
            // An unparseable push is treated like one without a notification.
        }

        if (notification == null) {
            promptLogin()
        } else {
            loadAccountsForPush(notification)
        }
    }

    private fun loadAccountsForPush(notification: Any) {
        // The key includes the notification's hashCode, so pushes with different hash codes are
        // tracked under different keys. Accounts come from the cache only, and a load error goes
        // to promptLogin.
        addCallback(
            "push_callback_key_get_teamwork_accounts:" + notification.hashCode(), androidAccountsRepo.getDefaultRequest()
            .withResultAction { handleAccountsLoaded(notification, it.get() as List<KeyedTeamworkAccount>) }
            .onError({ promptLogin() }).toRequest().strategy(DataStrategy.cacheOnly).build()
        )
    }

    open val isLoggedIn: Boolean
        get() = activeAccountRepo.hasAccount()

    private fun handleAccountsLoaded(
        notification: Any,
        accounts: List<KeyedTeamworkAccount>
    ) {
        val associatedAccount = extractAccountKey(notification)
        // A null key from extractAccountKey matches only an account whose key is null. An empty
        // account list always leads to promptLogin.
        val actualAccount = accounts.firstOrNull { it.accountKey == associatedAccount }
        if (actualAccount == null) {
            promptLogin()
        } else {
            showNotificationFor(notification)
        }
    }

    private fun showNotificationFor(notification: Any) {
        // Each listener receives the notification itself through onValueResult, with default
        // params.
        forEachListener { listener: ResultCallback ->
            listener.onValueResult(notification, DataParams.defaults())
        }
    }

    private fun promptLogin() {
        // Each listener gets onFlagResult(false). This happens for an unparseable push, an account
        // load error and an unmatched account.
        forEachListener { listener: ResultCallback ->
            listener.onFlagResult(false, DataParams.defaults())
        }
    }

    companion object
}
