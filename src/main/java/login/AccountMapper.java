package login;

import record.AccountRecord;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;
import com.zalvalin.launchpad.entity.account.login.appflow.Installation;

/**
 * Converts between TeamworkAccount, AccountRecord and their string forms. The source parameters
 * are untyped Objects.
 */
public interface AccountMapper {
    TeamworkAccount createAccount(Installation installation, Object source);

    String getAccountId(TeamworkAccount teamworkAccount);

    AccountRecord getAccountRecord(String value);

    TeamworkAccount parseAccount(String value);

    AccountRecord toRecord(Object source);

    String getRecordId(AccountRecord accountRecord);
}
