/*
 * Adds account credentials to outgoing OkHttp requests. intercept asks shouldAddCredentials
 * whether an HTTPS request that the subclass marks as authenticated still lacks the relevant
 * headers. If so, addCredentials reads the active account's access token and sets either an
 * Authorization bearer header or a tw-auth cookie, removing the other header. Subclasses pick the
 * scheme through usesAuthorizationHeader and may allow a cookie fallback when no bearer token is
 * stored.
 */
package auth3;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.accounts.Account;

import app.account.session.ActiveAccountRepository;
import app.account2.AccountReader;

import java.io.IOException;

import logging.Logger;

public abstract class BaseAuthInterceptor implements Interceptor
{

    private final ActiveAccountRepository accountsRepo;
    private final AccountReader credentialsRepo;

    protected BaseAuthInterceptor(ActiveAccountRepository accountsRepo, AccountReader credentialsRepo)
    {
        this.accountsRepo = accountsRepo;
        this.credentialsRepo = credentialsRepo;
    }

    /**
     * Returns null instead of throwing when the account store fails, so callers only need a null
     * check. The error is logged with the key name.
     */
    private String getCredential(Account account, String key)
    {
        try
        {
            return credentialsRepo.getAccountUserData(account, key);
        }
        catch (Exception e)
        {
            Logger.error(e, "Error while retrieving credential of type '%s'", key);
            return null;
        }
    }

    // Authorization header value built from the stored access token
    private String getBearerHeader(Account account)
    {
        String token = getCredential(account, "com.zalvalin.access_token");
        if (token != null)
            return LaunchpadLogin.toBearerHeader(token);
        else
            return null;
    }

    // tw-auth cookie header value built from the stored access token
    private String getCookieHeader(Account account)
    {
        String token = getCredential(account, "com.zalvalin.access_token");
        if (token != null)
            return "tw-auth=" + token;
        else
            return null;
    }

    private boolean shouldAddCredentials(Request request)
    {
        HttpUrl url = request.url();

        // Plain HTTP requests never get credentials, whatever isAuthenticatedRequest returns.
        if (url.isHttps()
                && isAuthenticatedRequest(url))
        {
            if (usesAuthorizationHeader())
            {
                // bearer should not add auth header if already exists
                return request.header("Authorization") == null;
            }
            else
                // cookie auth:
                // should not add auth cookie if a cookie or authorization header already exists
                return request.header("Cookie") == null
                        && request.header("Authorization") == null;
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request request = chain.request();
        // The chain only receives a different request object when addCredentials rebuilt it.
        if (shouldAddCredentials(request))
            request = addCredentials(request);

        return chain.proceed(request);
    }

    /**
     * True selects the bearer path in both shouldAddCredentials and addCredentials. False means
     * cookie auth only.
     */
    protected abstract boolean usesAuthorizationHeader();

    /**
     * Consulted only in bearer mode when no access token is found. The default false leaves the
     * request without credentials.
     */
    protected boolean allowCookieFallback()
    {
        return false;
    }

    /**
     * Decides per URL which requests carry credentials. It is only asked about HTTPS URLs.
     */
    protected abstract boolean isAuthenticatedRequest(HttpUrl httpurl);

    /**
     * With no active account or no stored token, this returns the same request object it was
     * given.
     */
    Request addCredentials(Request request)
    {
        Account account = accountsRepo.getActiveAccount();
        if (account != null)
        {
            if (usesAuthorizationHeader())
            {
                String bearer = getBearerHeader(account);
                if (bearer != null)
                    return request.newBuilder()
                            .header("Authorization", bearer)
                            .removeHeader("Cookie")
                            .build();

                // without a bearer token, fall back to the cookie only if allowed
                if (!allowCookieFallback())
                    return request;
            }

            // Reached in cookie mode, or in bearer mode when the fallback is allowed. Removing
            // Authorization keeps the two schemes from being sent together.
            String tokenHeader = getCookieHeader(account);
            if (tokenHeader != null)
                return request.newBuilder()
                        .header("Cookie", tokenHeader)
                        .removeHeader("Authorization")
                        .build();
        }
        return request;
    }
}
