package app.push

import android.content.Context
import api.CombinedApi
import app.account.session.ActiveAccountRepository
import app.account2.AccountReader
import app.account8.AccountSource
import app.chat.prefs.AccountPreferences
import requests.ReactionsSync

/**
 * The push handler of this app: a chat push carries no account of its own, so it belongs to the
 * account that is signed in on this device (null when none is, which asks for a login).
 */
class PushMessageHandler(
    appContext: Context,
    notificationsRepo: ReactionsSync,
    private val activeAccountRepo: ActiveAccountRepository,
    accountsRepo: CombinedApi,
    credentialsRepo: AccountReader,
    accountPrefsDelegate: AccountPreferences,
    androidAccountsRepo: AccountSource
) : AbstractPushHandler(
    appContext,
    notificationsRepo,
    activeAccountRepo,
    accountsRepo,
    credentialsRepo,
    accountPrefsDelegate,
    androidAccountsRepo
) {

    override fun extractAccountKey(message: Any): String? = activeAccountRepo.activeAccountKey
}
