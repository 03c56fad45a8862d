package app.account.session;

import app.account.AccountAppData;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;

/**
 * What the account manager tells about the active account: beside its key and Android account,
 * its stored app data and its Teamwork account.
 */
public interface AccountSource extends ActiveAccountRepository {
    AccountAppData getActiveAccountData();

    TeamworkAccount getActiveTeamworkAccount();

    String getAccountType();
}
