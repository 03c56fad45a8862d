package account

import android.accounts.Account
import com.zalvalin.launchpad.entity.account.KeyedTeamworkAccount
import storage.ListCache

/**
 * The Android accounts of one type with the Teamwork account and the account key stored in their
 * user data (TeamworkAccountCache); the secondary cache of AccountDataRepository.
 */
interface AccountCache : ListCache {
    fun getAccountsByKey(accountKey: String): List<Account>

    fun getAccounts(): List<Account>

    fun setAccountKey(androidAccount: Account, accountKey: String?)

    fun getAccountKey(androidAccount: Account): String?

    fun save(id: Any, item: Any?)

    fun saveAll(items: Collection<KeyedTeamworkAccount?>)

    // The names AccountDataRepository and the item store use; each hands on to a member above.

    fun findByQuery(accountKey: String): List<Account> = getAccountsByKey(accountKey)

    fun renameAccount(androidAccount: Account, accountKey: String?) = setAccountKey(androidAccount, accountKey)

    override fun putItem(key: Any, item: Any?) = save(key, item)

    @Suppress("UNCHECKED_CAST")
    override fun putAll(items: Collection<*>) = saveAll(items as Collection<KeyedTeamworkAccount?>)
}
