/*
 * Account manager for this account type that combines BaseAccountManager behaviour with the
 * ApiContract and CombinedApi interfaces and adds no logic of its own. Its constructor hands the
 * Android AccountManager, account store, ChatAccountConverter, key generator, credentials writer,
 * account type and token types straight to the superclass.
 */
package account2;

import android.accounts.AccountManager;

import accountkey.AccountKey;
import app.account.session.BaseAccountManager;
import app.account2.AccountWriter;
import app.account8.AccountStore;
import api.ApiContract;
import api.CombinedApi;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TeamworkAccountAuthenticator extends BaseAccountManager implements ApiContract, CombinedApi {

    public TeamworkAccountAuthenticator(AccountManager accountManager, AccountStore storeTeamworkAccountsRepo, ChatAccountConverter accountConverter, AccountKey accountKeyGenerator, AccountWriter credentialsRepo, String accountType, List authTokenTypes) {
        super(accountManager, storeTeamworkAccountsRepo, accountConverter, accountKeyGenerator, credentialsRepo, accountType, authTokenTypes);
        // These null checks can run only after super(...) returns, because Java requires the
        // superclass call to come first; a null argument therefore reaches the superclass
        // constructor before it is rejected here.
        Intrinsics.checkNotNullParameter(accountManager, "accountManager");
        Intrinsics.checkNotNullParameter(storeTeamworkAccountsRepo, "storeTeamworkAccountsRepo");
        Intrinsics.checkNotNullParameter(accountConverter, "accountConverter");
        Intrinsics.checkNotNullParameter(accountKeyGenerator, "accountKeyGenerator");
        Intrinsics.checkNotNullParameter(credentialsRepo, "credentialsRepo");
        Intrinsics.checkNotNullParameter(accountType, "accountType");
        Intrinsics.checkNotNullParameter(authTokenTypes, "authTokenTypes");
    }
}
