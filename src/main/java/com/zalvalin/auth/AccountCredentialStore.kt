/*
 * Keeps per-account fields in SharedPreferences that subclasses supply through getAccountPrefs,
 * and the active account key in one shared preferences file. Auth tokens are encrypted with
 * CryptoCipher, stored in AccountManager and mirrored in an in-memory map keyed by account and
 * token type. A write encrypts the token, calls setAuthToken and then caches it. A read checks the
 * cache first, falls back to blockingGetAuthToken, then decrypts. If encryption fails with a
 * security or IO error, the keystore is cleared and the write is retried once.
 */
package com.zalvalin.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences

import app.account2.AccountReader
import app.account2.AccountWriter

import concurrency.ConcurrentMapUtils

import crypto.CryptoCipher

import logging.Logger

import java.io.IOException
import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

abstract class AccountCredentialStore protected constructor(
    protected val context: Context,
    private val crypto: CryptoCipher,
    private val accountManager: AccountManager
): AccountReader, AccountWriter {
    /**
     * Reads the shared file, not any per-account preferences, and gives null when no key was ever
     * written.
     */
    override fun getActiveAccountKey(): String? {
            return getSharedPreferences().getString(PREF_ACTIVE_ACCOUNT_NAME, null)
        }

    /**
     * Writes the given key as the active account key in the shared file. Passing null to putString
     * removes the entry, and apply commits asynchronously.
     */
    override fun remove(key: String?) {
        getSharedPreferences().edit().putString(PREF_ACTIVE_ACCOUNT_NAME, key).apply()
    }

    /**
     * True only when the account's preferences hold at least one entry. Any exception from getting
     * or reading them is logged and reported as false.
     */
    override fun hasValue(accountKey: String): Boolean {
        return try {
            getAccountPrefs(accountKey).all.isNotEmpty()
        } catch (ex: Exception) {
            handleAccountCheckError(accountKey, ex)
        }
    }

    override fun getString2(accountKey: String): String? = getAccountString(accountKey, PREF_CURRENT_ACCOUNT_NAME, null)

    /**
     * Gives -1 when no user id has been stored for the account.
     */
    override fun getLong2(accountKey: String): Long = getAccountLong(accountKey, PREF_USER_ID, -1L)

    /**
     * Each setter below writes one entry of the account's preferences with apply. A null value
     * removes that entry.
     */
    override fun setUserId(accountKey: String, value: Long) {
        getAccountPrefs(accountKey).edit().putLong(PREF_USER_ID, value).apply()
    }

    override fun putUserData(accountKey: String, token: String?) {
        getAccountPrefs(accountKey).edit().putString(PREF_USERNAME, token).apply()
    }

    override fun getUserData(accountKey: String): String? {
        return getAccountString(accountKey, PREF_USER_HANDLE, null)
    }

    override fun putLong2(accountKey: String, value: Long) {
        getAccountPrefs(accountKey).edit()
                .putLong(PREF_INSTALL_ID, value)
                .apply()
    }

    /**
     * Writes the same entry that getString2 reads back.
     */
    override fun putSecret(accountKey: String, secret: String?) {
        getAccountPrefs(accountKey).edit().putString(PREF_CURRENT_ACCOUNT_NAME, secret).apply()
    }

    /**
     * Writes the same entry that getAuthToken reads back.
     */
    override fun putSecretValue(accountKey: String, token: String?) {
        getAccountPrefs(accountKey).edit().putString(PREF_CURRENT_DOMAIN, token).apply()
    }

    /**
     * Writes the same entry that getAccountRegion reads back.
     */
    override fun putString2(accountKey: String, token: String?) {
        getAccountPrefs(accountKey).edit().putString(PREF_ACCOUNT_REGION, token).apply()
    }

    /**
     * Writes the same entry that getBaseUrl reads back.
     */
    override fun putAuthToken(accountKey: String, token: String?) {
        getAccountPrefs(accountKey).edit().putString(PREF_BASE_URL, token).apply()
    }

    /**
     * Writes the same entry that getUserData reads back.
     */
    override fun putEncrypted(accountKey: String, token: String?) {
        getAccountPrefs(accountKey).edit().putString(PREF_USER_HANDLE, token).apply()
    }

    override fun getAuthToken(accountKey: String): String?
    {
        // Reads a plain preference value; it does not go through AccountManager or the token
        // cache.
        return getAccountPrefs(accountKey).getString(PREF_CURRENT_DOMAIN, null)
    }

    /**
     * Every accessor above goes through this call. A put and its matching get only meet if it
     * returns the same preferences for the same key.
     */
    protected abstract fun getAccountPrefs(accountKey: String): SharedPreferences

    private fun getAccountString(accountKey: String, key: String, default: String?): String? {
        return getAccountPrefs(accountKey).getString(key, default)
    }

    open fun getBaseUrl(accountKey: String): String? {
        return getAccountString(accountKey, PREF_BASE_URL, null)
    }

    open fun getAccountRegion(accountKey: String): String? {
        return getAccountString(accountKey, PREF_ACCOUNT_REGION, null)
    }

    /**
     * Clears every entry of the account's preferences, then invalidates each listed token type.
     * The active account key in the shared file is left as it was.
     */
    override fun storeAccountList(accountKey: String, androidAccount: Account, authTokenTypes: List<String>) {
        val accountPreferences = getAccountPrefs(accountKey)
        accountPreferences.edit().clear().apply()

        invalidateTokens(androidAccount, authTokenTypes)
    }

    /**
     * Only GeneralSecurityException and IOException trigger the keystore-reset path. Any other
     * exception propagates to the caller unchanged.
     */
    override fun storeEncryptedToken(androidAccount: Account, authTokenType: String, authToken: String) {
        Logger.debug("Storing new auth token value for type %s", authTokenType)

        try {
            storeEncryptedToken2(androidAccount, authTokenType, authToken)
        } catch (ex: Exception) {
            when (ex) {
                is GeneralSecurityException, is IOException -> handleEncryptionFailure(ex, authTokenType, androidAccount, authToken)
                else -> throw ex
            }
        }
    }

    /**
     * Security and IO failures here are logged and swallowed, so handleEncryptionFailure still
     * goes on to its retry.
     */
    private fun clearKeystore() {
        Logger.info("Attempt to clear keystore crypto")

        try {
            crypto.clear()
        } catch (ex: Exception) {
            when (ex) {
                is GeneralSecurityException, is IOException -> Logger.error(ex, "Unrecoverable: Exception while clearing keystore")
                else -> throw ex
            }
        }
    }

    /**
     * Encryption runs first, so a failure leaves AccountManager and the cache untouched. The cache
     * is filled last, so a later read gets this encrypted value without a blocking lookup.
     */
    private fun storeEncryptedToken2(androidAccount: Account, authTokenType: String, authToken: String) {
        val rawToken = authToken.toByteArray(CryptoCipher.charset())
        val encryptedToken = crypto.encrypt(rawToken)
        accountManager.setAuthToken(androidAccount, authTokenType, encryptedToken)

        cacheToken(AuthTokenKey(androidAccount, authTokenType), encryptedToken)
    }

    /**
     * Allows one retry after the keystore is cleared. A second security failure is rethrown. A
     * second IO failure is only logged, so the token ends up unstored and nothing is thrown.
     */
    private fun handleEncryptionFailure(ex: Exception, authTokenType: String, androidAccount: Account, authToken: String) {
        Logger.warn(ex, "Exception while encrypting '$authTokenType' auth token for $androidAccount")
        clearKeystore()

        try {
            storeEncryptedToken2(androidAccount, authTokenType, authToken)
        } catch (ex2: GeneralSecurityException) {
            Logger.error(ex, "Unrecoverable: impossible to encrypt '$authTokenType' token for $androidAccount")
            throw ex2
        } catch (ex2: IOException) {
            Logger.warn(ex2, "IO exception: impossible to encrypt '$authTokenType' token for $androidAccount")
        }
    }

    private fun handleAccountCheckError(key: String, ex: Exception): Boolean {
        // The user id is read only for the log message. Any failure while reading it logs -1
        // instead.
        val userId = try { getLong2(key) } catch (ex2: Exception) { -1L }
        Logger.warn(ex, "Exception when checking account preferences for user id: $userId")
        return false
    }

    private fun invalidateTokens(androidAccount: Account, authTokenTypes: List<String>) {
        // Invalidates the types one at a time, in list order.
        authTokenTypes.forEach{ invalidateAuthToken(androidAccount, it) }
    }

    /**
     * Gives null when no token can be found in the cache or AccountManager. It also gives null
     * when decryption fails with a security or IO error.
     */
    override fun getAccountUserData(androidAccount: Account, authTokenType: String): String? {
        val encryptedToken = getCachedToken(androidAccount, authTokenType) ?: return null

        return try {
            crypto.decrypt(encryptedToken).toString(CryptoCipher.charset())
        } catch (ex: Exception) {
            when (ex) {
                is GeneralSecurityException, is IOException -> {
                    Logger.error(ex, "Exception while decrypting '$authTokenType' auth token for $androidAccount")

                    null
                }
                else -> throw ex
            }
        }
    }

    private fun getCachedToken(account: Account, authTokenType: String): String? {
        return try {
            // On a cache miss this calls blockingGetAuthToken with notifyAuthFailure false. That
            // call can block, so it must not run on the main thread. Any exception is logged and
            // turned into null.
            getOrComputeToken(AuthTokenKey(account, authTokenType)) { accountManager.blockingGetAuthToken(account, authTokenType, false) }
        } catch (ex: Exception) {
            Logger.debug(ex, "Unable to retrieve token type '$authTokenType' for $account")
            null
        }
    }

    open fun invalidateAuthToken(androidAccount: Account, authTokenType: String) {
        // A cache miss here also fetches from AccountManager, just to learn which value to
        // invalidate.
        getCachedToken(androidAccount, authTokenType)?.let {
            Logger.verbose("Invalidating auth token type '$authTokenType' for $androidAccount")
            accountManager.invalidateAuthToken(androidAccount.type, it)
        }

        // The cache entry is removed even when no token was found to invalidate.
        removeCachedToken(AuthTokenKey(androidAccount, authTokenType))
    }

    protected fun getSharedPreferences(): SharedPreferences {
        return sharedPrefs
    }

    /**
     * Created on first access and private to the app.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences("com.zalvalin.prefs.credentials.state", Context.MODE_PRIVATE)
    }

    /**
     * Two keys are equal only when both the account and the token type match, and hashCode
     * combines the same two fields.
     */
    private class AuthTokenKey internal constructor(private val androidAccount: Account, private val authTokenType: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthTokenKey) return false
            val key = other
            return if (androidAccount != key.androidAccount) false else authTokenType == key.authTokenType
        }

        override fun hashCode(): Int {
            var result = androidAccount.hashCode()
            result = 31 * result + authTokenType.hashCode()
            return result
        }

        override fun toString(): String {
            return "AuthTokenKey(androidAccount=$androidAccount, authTokenType=$authTokenType)"
        }
    }

    /**
     * Holds the encrypted token strings exactly as they are passed to setAuthToken, never
     * plaintext.
     */
    private val tokenCache: ConcurrentMap<AuthTokenKey, String> = ConcurrentHashMap()

    private fun getOrComputeToken(key: AuthTokenKey, compute: (AuthTokenKey) -> String): String {
        // The compute lambda runs only for a key the map does not yet hold, so AccountManager is
        // queried once per account and type until that entry is removed.
        return ConcurrentMapUtils.computeIfAbsentCompat(tokenCache, key) { compute(it) }
    }
    /**
     * Overwrites any earlier entry and returns the previous value, or null if there was none.
     */
    private fun cacheToken(key: AuthTokenKey, value: String): String? = tokenCache.put(key, value)
    private fun removeCachedToken(key: AuthTokenKey): String? = tokenCache.remove(key)

    private fun getAccountLong(key: String, prefKey: String, default: Long): Long {
        return getAccountPrefs(key).getLong(prefKey, default)
    }

    protected companion object {
        private const val PREF_BASE_URL = "prefs_base_url"
        private const val PREF_USER_HANDLE = "prefs_user_handle"
        private const val PREF_CURRENT_ACCOUNT_NAME = "prefs_current_account_name"
        private const val PREF_CURRENT_DOMAIN = "prefs_current_domain"
        private const val PREF_INSTALL_ID = "prefs_installation_id"
        private const val PREF_USER_ID = "prefs_user_id"
        private const val PREF_ACCOUNT_REGION = "prefs_account_region"
        private const val PREF_USERNAME = "prefs_username"

        /**
         * Public, unlike the per-account keys above. It names the entry in the shared file that
         * holds the active account key.
         */
        const val PREF_ACTIVE_ACCOUNT_NAME = "prefs:active_account_key"

        /**
         * An empty key maps to the name without a suffix. For example, "abc" gives
         * "com.zalvalin.prefs.credentials_abc".
         */
        fun getPrefsName(accountKey: String): String {
            return if (accountKey == "") COMPATIBILITY_PREFS_NAME else "$PREFS_NAME_ROOT$accountKey"
        }

        /**
         * The name the stores of one account use for getPrefsName.
         */
        fun getPreferencesName(accountKey: String): String = getPrefsName(accountKey)

        /**
         * The root ends in an underscore, so the account key follows it directly; "u1" gives
         * "com.zalvalin.prefs.credentials_u1".
         */
        private const val PREFS_NAME_ROOT = "com.zalvalin.prefs.credentials_"
        private const val COMPATIBILITY_PREFS_NAME = "com.zalvalin.prefs.credentials"
    }
}
