/*
 * Keeps Teamwork accounts as user data on Android accounts of one account type, read and written
 * through AccountManagerWrapper. Each Android account carries two entries: a serialized account
 * under tw_account_data and an account key under tw_account_key. Reads load the data, parse it,
 * validate it and attach the key, and give null when either entry is missing. getAll skips
 * accounts whose data fails to parse. Bulk clear and bulk save throw, so callers must work one
 * account at a time.
 */
package account

import android.accounts.Account
import android.accounts.AccountManager
import app.accounts.AccountManagerWrapper
import com.zalvalin.launchpad.entity.account.KeyedTeamworkAccount
import com.zalvalin.launchpad.entity.account.TeamworkAccount
import com.zalvalin.launchpad.entity.account.withAccountKey
import logging.Logger
import login.AccountMapper

public class TeamworkAccountCache(
    private val accountType: String,
    private val accountConverter: AccountMapper<*, *>,
    private val accountsDelegate: AccountManagerWrapper,
) : AccountCache {

    /**
     * Builds the wrapper from the given AccountManager, using the same account type that
     * getAccounts lists by.
     */
    public constructor(
        accountType: String,
        accountManager: AccountManager,
        accountConverter: AccountMapper<*, *>,
    ) : this(accountType, accountConverter, AccountManagerWrapper(accountType, accountManager))

    override fun getAccountsByKey(accountKey: String): List<Account> {
        // An account with no stored key yields null, which never equals the non-null accountKey,
        // so that account is left out.
        return getAccounts().filter { getAccountKey(it) == accountKey }
    }

    override fun clear() {
        clearUnsupported()
    }

    override fun getAccounts(): List<Account> {
        return listOf(*accountsDelegate.getAccounts(accountType))
    }

    override fun setAccountKey(androidAccount: Account, accountKey: String?) {
        accountsDelegate.setUserDataForKey(
            androidAccount,
            TW_ACCOUNT_KEY,
            accountKey
        )
    }

    override fun getAccountKey(androidAccount: Account): String? {
        return accountsDelegate.getUserDataSafely(
            androidAccount,
            TW_ACCOUNT_KEY
        )
    }

    fun clearUnsupported(): Nothing {
        throw UnsupportedOperationException("TeamworkAccount cache clear() is not supported. Use deleteItem()")
    }

    private fun getAccountData(itemId: Account): String? =
        accountsDelegate.getUserDataSafely(itemId, TW_ACCOUNT_DATA)

    private fun saveAccountData(itemId: Account, twAccountData: String?) =
        accountsDelegate.setUserDataForKey(itemId, TW_ACCOUNT_DATA, twAccountData)

    /**
     * Returns null only when no data is stored; exceptions from parseAccount or validate reach the
     * caller.
     */
    private fun loadAccount(itemId: Account): TeamworkAccount? {
        val twAccountSerializedData = getAccountData(itemId)
        return if (twAccountSerializedData != null) {
            val twAccount = accountConverter.parseAccount(twAccountSerializedData)
            twAccount.validate()
            twAccount
        } else {
            Logger.warn("Teamwork account for '$itemId' not found")
            null
        }
    }

    private fun buildItem(teamworkAccount: TeamworkAccount?, androidAccount: Account): KeyedTeamworkAccount? {
        // The result needs both the stored key and a parsed account; if either is null, the result
        // is null.
        return getAccountKey(androidAccount)
            ?.let { accountKey ->
                teamworkAccount?.withAccountKey(accountKey)
            }
    }

    /**
     * An id that is not an Account fails the cast with ClassCastException.
     */
    override fun remove(id: Any): Boolean = deleteAccount(id as Account)

    fun deleteAccount(itemId: Account): Boolean {
        // Only the data entry is overwritten with null; the key entry is left as it was, and true
        // is returned unconditionally.
        saveAccountData(itemId, null)
        return true
    }

    override fun get(id: Any): KeyedTeamworkAccount? {
        return getItem(id as Account)
    }

    fun getItem(itemId: Account): KeyedTeamworkAccount? {
        val teamworkAccount = loadAccount(itemId)
        return buildItem(teamworkAccount, itemId)
    }


    override fun getAll(): List<KeyedTeamworkAccount> {
        return getAccounts().mapNotNull { androidAccount ->
            try {
                getItem(androidAccount)
            } catch (e: Exception) {
                Logger.error(e, "Exception while parsing Teamwork account for '$androidAccount'")
                // Skip any items that fail to be deserialized
                null
            }
        }
    }

    override fun saveAll(items: Collection<KeyedTeamworkAccount?>): Unit =
        throw UnsupportedOperationException("Bulk save of TeamworkAccount not supported. Use saveItem()")


    override fun save(id: Any, item: Any?) {
        // Both casts fail for a wrong type, and a null item fails the non-null cast.
        saveItem(id as Account, item as KeyedTeamworkAccount)
    }

    fun saveItem(itemId: Account, item: KeyedTeamworkAccount) {
        // Stores what getAccountId returns for the item's ref, not the key; the key entry is set
        // only through setAccountKey.
        saveAccountData(itemId, accountConverter.getAccountId(item.getRef()))
    }

    companion object {
        private const val TW_ACCOUNT_DATA = "tw_account_data"
        private const val TW_ACCOUNT_KEY = "tw_account_key"
    }
}
