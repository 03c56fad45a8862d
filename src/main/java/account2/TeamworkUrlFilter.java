package account2;

import Lg.v_2;

import app.account.session.ActiveAccountRepository;
import app.account2.AccountReader;
import auth3.BearerAuthInterceptor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Limits the base bearer-auth interceptor to URLs that pass isTeamworkUrl.
 */
public final class TeamworkUrlFilter extends BearerAuthInterceptor {

    public TeamworkUrlFilter(ActiveAccountRepository accountsRepo, AccountReader credentialsRepo) {
        super(accountsRepo, credentialsRepo);
        Intrinsics.checkNotNullParameter(accountsRepo, "accountsRepo");
        Intrinsics.checkNotNullParameter(credentialsRepo, "credentialsRepo");
    }

    @Override
    protected boolean isAuthenticatedRequest(v_2 url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return TeamworkUrlUtilsKt.isTeamworkUrl(url);
    }
}
