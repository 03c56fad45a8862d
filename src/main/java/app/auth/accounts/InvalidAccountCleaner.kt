/*
 * Removes stored accounts that have no saved credentials. cleanUp hands the work to loginExecutor
 * and returns at once. The worker loads all accounts through a tagged request, blocks for the
 * list, keeps only those whose key has no stored value, and removes them one by one. Any failure
 * while loading is treated as an empty list, so nothing is removed. The failure is logged unless
 * it is a cache-only request that could not be satisfied.
 */
package app.auth.accounts

import app.account2.AccountReader
import app.account.session.AccountSessionApi
import app.account8.AccountSource
import errors.ErrorLogger
import logging.Logger
import com.zalvalin.data.repository.request.exception.UnsatisfiableCacheOnlyException
import com.zalvalin.launchpad.entity.account.KeyedAccount
import java.util.ArrayList
import java.util.concurrent.Executor

internal class InvalidAccountCleaner(
    private val accountsRepo: AccountSource,
    private val manageAccountsRepo: AccountSessionApi,
    private val credentialsRepo: AccountReader,
    private val loginExecutor: Executor,
) : AccountCleaner {

    override fun cleanUp() {
        loginExecutor.execute { runCleanup(this) }
    }

    /**
     * An account counts as valid when the credentials reader holds a value for its key.
     */
    fun isAccountKeyValid(accountKey: String): Boolean = credentialsRepo.hasValue(accountKey)

    // Accounts without stored credentials are treated as invalid.
    private fun loadInvalidAccounts(): List<KeyedAccount> {
        return try {
            // get() blocks the executor thread until the request finishes. Exceptions from the
            // request or the filter land in the catch below.
            accountsRepo.defaultRequest.withTag("ValidateAccounts").submit<List<KeyedAccount>>().get().filter { !isAccountKeyValid(it.keyString) }
        } catch (e: Exception) {
            logError(e)
            emptyList()
        }
    }

    private fun logError(e: Exception) {
        val error = ErrorLogger.rootCause(e)
        // Both the root cause and the direct cause are checked. An unsatisfiable cache-only
        // request in either place skips the error log.
        val isNoConnection = error is UnsatisfiableCacheOnlyException || e.cause is UnsatisfiableCacheOnlyException
        if (!isNoConnection) ErrorLogger.error(e, "Exception while getting invalid accounts.")
    }

    private fun removeAccounts(invalidKeys: List<String>) {
        // The exception only carries the count into the report and is never thrown.
        Logger.report(IllegalStateException("Removing ${invalidKeys.size} invalid accounts."))
        invalidKeys.forEach(manageAccountsRepo::removeAccount)
    }

    companion object {

        private fun runCleanup(cleaner: InvalidAccountCleaner) {
            val invalidAccounts = cleaner.loadInvalidAccounts()
            val invalidAccountKeys = ArrayList<String>(invalidAccounts.size)
            invalidAccounts.forEach { invalidAccountKeys.add(it.keyString) }
            // With no invalid keys, nothing is reported or removed.
            if (!invalidAccountKeys.isEmpty()) cleaner.removeAccounts(invalidAccountKeys)
        }
    }
}
