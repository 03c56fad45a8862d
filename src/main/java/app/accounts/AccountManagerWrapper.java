/*
 * Wraps the platform AccountManager for one account type: adding, removing and listing accounts,
 * reading and writing per-account user data, peeking cached auth tokens and registering update
 * listeners. getUserData, setUserData and clearUserData all use one key, derived lazily from the
 * account type through AccountType.Companion.userDataKey, so they share a single slot per account.
 * Null arguments are rejected by Intrinsics before any framework call.
 */
package app.accounts;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OnAccountsUpdateListener;

import com.zalvalin.auth.accountmanager.AccountType;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class AccountManagerWrapper {
    private final String accountType;
    private final AccountManager accountManager;
    /**
     * Filled on first access, so userDataKey isn't called during construction; later reads reuse
     * the same string.
     */
    private final Lazy<String> lazyAccountType;

    public AccountManagerWrapper(String accountType, AccountManager accountManager) {
        Intrinsics.checkNotNullParameter(accountType, "accountType");
        Intrinsics.checkNotNullParameter(accountManager, "accountManager");
        this.accountType = accountType;
        this.accountManager = accountManager;
        this.lazyAccountType = LazyKt.lazy(
                () -> AccountType.Companion.userDataKey(this.accountType)
        );
    }

    private final String getUserDataRaw(Account account, String key) {
        return this.accountManager.getUserData(account, key);
    }

    /**
     * Despite its name, this returns the derived user-data key from lazyAccountType, not the raw
     * accountType field.
     */
    private final String getAccountType() {
        return (String) this.lazyAccountType.getValue();
    }

    public final void addAccount(Account account) throws AuthenticatorException {
        Intrinsics.checkNotNullParameter(account, "androidAccount");
        // No password and no initial user data are given; a false result, which the framework
        // returns for example when the account already exists, becomes an AuthenticatorException.
        if (!this.accountManager.addAccountExplicitly(account, null, null)) {
            throw new AuthenticatorException("Can't add account to the AccountManager!");
        }
    }

    public final void clearUserData(Account account) {
        Intrinsics.checkNotNullParameter(account, "androidAccount");
        // Stores null under the derived key, so a following getUserData for this account returns
        // null.
        setUserData(account, null);
    }

    public final String getUserData(Account account) {
        Intrinsics.checkNotNullParameter(account, "androidAccount");
        return getUserDataSafely(account, getAccountType());
    }

    public final Account[] getAccounts(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        Account[] accountsByType = this.accountManager.getAccountsByType(type);
        Intrinsics.checkNotNullExpressionValue(accountsByType, "getAccountsByType(...)");
        return accountsByType;
    }

    public final String getUserDataSafely(Account account, String key) {
        Intrinsics.checkNotNullParameter(account, "androidAccount");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            return getUserDataRaw(account, key);
        } catch (SecurityException e) {
            Logger.instance.error(e, "SecurityException thrown for '" + account + "' while getting user data");
            String fallbackValue = null;
            try {
                return getUserDataRaw(account, key);
            } catch (SecurityException retryException) {
                Logger.instance.warn(retryException, "SecurityException thrown for '" + account + "' on getting user data fallback");
                return fallbackValue;
            }
        }
    }

    public final void notifyAccountAuthenticated(Account account) {
        Intrinsics.checkNotNullParameter(account, "androidAccount");
        this.accountManager.notifyAccountAuthenticated(account);
    }

    public final String peekAuthToken(Account account, String authTokenType) {
        Intrinsics.checkNotNullParameter(account, "androidAccount");
        Intrinsics.checkNotNullParameter(authTokenType, "authTokenType");
        try {
            return this.accountManager.peekAuthToken(account, authTokenType);
        } catch (SecurityException e) {
            return null;
        }
    }

    public final void addAccountsUpdatedListener(OnAccountsUpdateListener onAccountsUpdateListener) {
        Intrinsics.checkNotNullParameter(onAccountsUpdateListener, "listener");
        // A null handler delivers callbacks on the main thread; false means the listener isn't
        // invoked at once with the current accounts.
        this.accountManager.addOnAccountsUpdatedListener(onAccountsUpdateListener, null, false);
    }

    public final void removeAccount(Account account) {
        Intrinsics.checkNotNullParameter(account, "androidAccount");
        this.accountManager.removeAccountExplicitly(account);
        Logger.instance.info("Android account " + account + " removed from AccountManager");
    }

    public final void setUserData(Account account, String value) {
        Intrinsics.checkNotNullParameter(account, "androidAccount");
        setUserDataForKey(account, getAccountType(), value);
    }

    public final void setUserDataForKey(Account account, String key, String value) {
        Intrinsics.checkNotNullParameter(account, "androidAccount");
        Intrinsics.checkNotNullParameter(key, "key");
        this.accountManager.setUserData(account, key, value);
    }
}
