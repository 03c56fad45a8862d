/*
 * Looks up the active account's key and reads that account's auth token and token expiry from the
 * credentials reader. It always reports itself as enabled and supported.
 */
package app.account9

import app.account2.AccountReader
import app.interactor.BaseDataInteractor
import app.account.session.ActiveAccountRepository
import sync.SyncQueue

/**
 * The _active_ account's credentials.
 */
open class ActiveAccountCredentials(
    private val activeAccountRepo: ActiveAccountRepository,
    private val credentialsRepo: AccountReader,
) : BaseDataInteractor(), SyncQueue {

    override fun getAccessToken(): String? {
        return activeAccountRepo.getActiveAccountKey()?.let { key ->
            credentialsRepo.getAuthToken(key)
        }
    }

    override fun isEnabled(): Boolean = true

    override fun isSupported(): Boolean = isEnabled()

    /**
     * Returns -1 when there is no active account key.
     */
    override fun getTokenExpiry(): Long {
        return activeAccountRepo.getActiveAccountKey()?.let { key ->
            credentialsRepo.getTokenExpiry(key)
        } ?: -1L
    }

    companion object;
}
