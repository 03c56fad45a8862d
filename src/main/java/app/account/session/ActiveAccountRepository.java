package app.account.session;

import android.accounts.Account;

/**
 * The account the app is signed in with: the Android account and its key. BaseAccountManager
 * implements it (through AccountSource).
 */
public interface ActiveAccountRepository {
    /**
     * The active Android account, or null when no account is active.
     */
    Account getActiveAndroidAccount();

    /**
     * The key of the active account, or null when no account is active.
     */
    String getActiveAccountKey();

    /**
     * Whether the active account holds its auth token.
     */
    boolean isAuthenticated();

    /**
     * The name of the active Android account, or null.
     */
    String readActiveAccountKey();

    // The names the callers use; each hands on to the members above.

    default Account getActiveAccount() {
        return getActiveAndroidAccount();
    }

    default boolean hasActiveAccount() {
        return getActiveAndroidAccount() != null;
    }

    default boolean hasAccount() {
        return hasActiveAccount();
    }

    default boolean isActive() {
        return hasActiveAccount();
    }

    default boolean isLoggedIn() {
        return isAuthenticated();
    }

    default String getAccountKey() {
        return getActiveAccountKey();
    }

    default String getActiveAccountId() {
        return getActiveAccountKey();
    }

    default String getAccountName() {
        return readActiveAccountKey();
    }
}
