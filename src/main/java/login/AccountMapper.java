/*
 * Converts between an account source type S, its AccountAppData record R, TeamworkAccount objects
 * and string values, including building an account from an Installation.
 */
package login;

import app.account.AccountAppData;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;
import com.zalvalin.launchpad.entity.account.login.appflow.Installation;

public interface AccountMapper<S, R extends AccountAppData> {
    TeamworkAccount createAccount(Installation installation, S source);

    String getAccountId(TeamworkAccount teamworkAccount);

    R getAccountRecord(String value);

    TeamworkAccount parseAccount(String value);

    R toRecord(S source);

    String getRecordId(R accountRecord);
}
