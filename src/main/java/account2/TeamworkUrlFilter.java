/*
 * Bearer-auth interceptor whose only customisation is the URL test: isAuthenticatedRequest returns
 * true exactly when TeamworkUrlUtilsKt.isTeamworkUrl accepts the URL. Both repositories are passed
 * to BearerAuthInterceptor unchanged.
 */
package account2;

import okhttp3.HttpUrl;

import app.account.session.ActiveAccountRepository;
import app.account2.AccountReader;
import auth3.BearerAuthInterceptor;

import kotlin.jvm.internal.Intrinsics;

public final class TeamworkUrlFilter extends BearerAuthInterceptor {

    public TeamworkUrlFilter(ActiveAccountRepository accountsRepo, AccountReader credentialsRepo) {
        super(accountsRepo, credentialsRepo);
        Intrinsics.checkNotNullParameter(accountsRepo, "accountsRepo");
        Intrinsics.checkNotNullParameter(credentialsRepo, "credentialsRepo");
    }

    @Override
    protected boolean isAuthenticatedRequest(HttpUrl url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return TeamworkUrlUtilsKt.isTeamworkUrl(url);
    }
}
