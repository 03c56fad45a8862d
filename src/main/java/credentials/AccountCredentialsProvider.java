package credentials;

import android.accounts.Account;

import app.account.session.ActiveAccountRepository;
import app.account2.AccountPrefs;
import app.account2.AccountReader;

/**
 * The CredentialsProvider of the signed-in account: its base URL (the installation's API end point,
 * from the account's settings) and its access token (from the account's stored credentials). The
 * chat calls take the client's default time-out (-1) and the header value "chat".
 */
public final class AccountCredentialsProvider implements CredentialsProvider {
    private static final String ACCESS_TOKEN = "com.zalvalin.access_token";

    private final AccountPrefs accountPrefs;
    private final AccountReader credentials;
    private final ActiveAccountRepository accounts;

    public AccountCredentialsProvider(AccountPrefs accountPrefs, AccountReader credentials, ActiveAccountRepository accounts) {
        this.accountPrefs = accountPrefs;
        this.credentials = credentials;
        this.accounts = accounts;
    }

    @Override
    public String getBaseUrl() {
        return accountPrefs.getBaseUrl();
    }

    @Override
    public String getHeaderValue() {
        return "chat";
    }

    @Override
    public long getTimeout() {
        return -1L;
    }

    @Override
    public CharSequence getCredentials() {
        Account account = accounts.getActiveAccount();
        return account == null ? null : credentials.getAccountUserData(account, ACCESS_TOKEN);
    }
}
