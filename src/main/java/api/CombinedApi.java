package api;

import android.accounts.Account;
import android.accounts.AuthenticatorException;

import app.account.AccountAppData;
import app.account.session.AccountSessionApi;

import com.zalvalin.auth.account.application.chat.ChatAccountResponseData;
import com.zalvalin.launchpad.entity.account.KeyedTeamworkAccount;
import com.zalvalin.launchpad.entity.account.TeamworkAccount;
import com.zalvalin.launchpad.entity.account.login.appflow.Installation;

import java.security.GeneralSecurityException;

/**
 * Joins AccountSessionApi and ApiContract into one type and declares nothing itself.
 */
public interface CombinedApi extends AccountSessionApi, ApiContract {

    // The names ChatAccountManager uses; each hands on to the account session member.

    /**
     * The key of the active account: the per-account stores are keyed by it.
     */
    default String getUserId() {
        return getActiveAccountKey();
    }

    default AccountAppData getAccountData() {
        return getActiveAccountData();
    }

    default Account getAccount() {
        return getActiveAndroidAccount();
    }

    default TeamworkAccount getTeamworkAccount() {
        return getActiveTeamworkAccount();
    }

    // The names ChatAccountUpdater gives the one-off migrations of a version update.

    default void clearAccounts() {
        migrateLegacyAccountKey();
    }

    default void clearMessages() {
        runInstallationIdMigrationAsync();
    }

    /**
     * Stores a refreshed account; its auth tokens stay as they are. It stores the data of an
     * account that is still the active one and never adds one (one removed meanwhile stays
     * removed, also when another account became active).
     */
    default KeyedTeamworkAccount saveAccount(Installation installation, Object accountCredentials) throws AuthenticatorException, GeneralSecurityException {
        TeamworkAccount active = isAuthenticated() ? getActiveTeamworkAccount() : null;
        if (active == null || active.getInstallationId() != installation.getId()
                || active.getId() != ((ChatAccountResponseData) accountCredentials).getId()) {
            throw new AuthenticatorException("The account is gone");
        }
        return loginWithInstallation(installation, accountCredentials);
    }
}
