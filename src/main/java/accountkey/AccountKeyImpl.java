/*
 * Builds account keys by joining the installation id and the account id with a colon, through one
 * shared instance.
 */
package accountkey;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;

import kotlin.jvm.internal.l_2;

public final class AccountKeyImpl implements AccountKey {
    public static final AccountKeyImpl INSTANCE = new AccountKeyImpl();

    private AccountKeyImpl() {}

    /**
     * The colon keeps keys distinct: installationId 1 and id 23 give "1:23", while 12 and 3 give
     * "12:3".
     */
    public String toKey(long installationId, long id) {
        return installationId + ":" + id;
    }

    @Override
    public String keyOf(TeamworkAccount teamworkAccount) {
        l_2.e(teamworkAccount, "account");
        return toKey(teamworkAccount.getInstallationId(), teamworkAccount.getId());
    }
}
