/*
 * Fixes the bearer scheme for subclasses. They only define isAuthenticatedRequest and may override
 * the cookie fallback.
 */
package auth3;

import app.account.session.ActiveAccountRepository;
import app.account2.AccountReader;

import kotlin.jvm.internal.Intrinsics;

public abstract class BearerAuthInterceptor extends BaseAuthInterceptor
{

    protected BearerAuthInterceptor(ActiveAccountRepository accountsRepo, AccountReader credentialsRepo)
    {
        super(accountsRepo, credentialsRepo);
        // The null checks run after the super call, so the fields are already assigned when a null
        // argument throws.
        Intrinsics.checkNotNullParameter(accountsRepo, "accountsRepo");
        Intrinsics.checkNotNullParameter(credentialsRepo, "credentialsRepo");
    }

    @Override
    protected final boolean usesAuthorizationHeader()
    {
        return true;
    }
}
