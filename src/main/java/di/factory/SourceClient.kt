package di.factory

import android.os.Bundle
import app.source.LoadableSource
import com.zalvalin.launchpad.entity.account.TeamworkAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * After each sign-in the app may ask for the notification permission again: the permission
 * store's "ask" flag is set back.
 */
class SourceClient(private val permissionStore: LoadableSource) : NotificationsLoginListener() {

    override fun onSignInSucceeded(resultBundle: Bundle, account: TeamworkAccount, accountKey: String) {
        super.onSignInSucceeded(resultBundle, account, accountKey)
        CoroutineScope(Dispatchers.IO).launch {
            permissionStore.refresh(true)
        }
    }
}
