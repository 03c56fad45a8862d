package app.errors;

import okhttp3.HttpUrl;

import android.net.Uri;

import app.link.site.SiteUriHelper;
import app.network.ChatServerSetting;
import errors.ErrorLogger;

import com.zalvalin.auth.data.access.login.appflow.exception.LaunchpadSubscriptionException;
import com.zalvalin.data.api.network.TeamworkHttpException;

import java.security.GeneralSecurityException;

/**
 * An abstract class that contains utils methods for error mapping.
 *
 */
public abstract class ErrorMapper
{
	/**
	 * Gets the error code of an error.
	 *
	 * @param error the error thrown
	 * @return the error code
	 */
	public static int errorCodeOf(Throwable error)
	{
		// This check runs before the HTTP branch, so a subscription failure always yields 6,
		// whether it is thrown directly or is the immediate cause.
		if (isSubscriptionError(error))
		{
			return 6;
		}
		else if (error instanceof TeamworkHttpException)
		{
			// A 401 maps to 9, and a 402 shares code 6 with subscription failures.
			if (((TeamworkHttpException) error).getErrorCode() == 401)
			{
				return 9;
			}
			else if (((TeamworkHttpException) error).getErrorCode() == 402)
			{
				return 6;
			}
			else if (((TeamworkHttpException) error).isServerError())
			{
				return 5;
			}
			else if (((TeamworkHttpException) error).isClientError())
			{
				return 8;
			}
		}
		else if (error instanceof GeneralSecurityException)
		{
			return 8;
		}
		else
		{
			if (ErrorLogger.isNetworkError(error))
			{
				return 3;
			}
		}
		// HTTP errors that match no branch, and errors that are not network errors, fall through
		// to the same code 5 as server errors.
		return 5;
	}

	private static boolean isSubscriptionError(Throwable error)
	{
		// Only one level of cause is inspected. A null cause fails the instanceof check.
		return error instanceof LaunchpadSubscriptionException || error.getCause() instanceof LaunchpadSubscriptionException;
	}

	/**
	 * Extracts the account name from a site url.
	 *
	 * @param siteUrl the url of the desired site
	 * @return the account name, or an empty string if there is none
	 */
	public static String extractDomain(String siteUrl)
	{
		// Never returns null: a null url and a url without an account name both give an empty
		// string.
		if(siteUrl == null)
		{
			return "";
		}
		String accountName = SiteUriHelper.getAccountName(Uri.parse(siteUrl));
		if(accountName == null)
		{
			return "";
		}
		return accountName;
	}

	/**
	 * True if this is the main domain.
	 *
	 * @param domain the domain
	 * @return True if this is the main domain, false otherwise
	 */
	public static boolean isMainDomain(HttpUrl domain)
	{
		return "company.example".equals(domain.host());
	}

	/**
	 * True for a host of the product: the main domain, or the chat server the app is pointed at
	 * (ChatServerSetting).
	 */
	public static boolean isTeamworkDomain(HttpUrl url)
	{
		return isMainDomain(url) || ChatServerSetting.isServerUrl(url);
	}

	/**
	 * Checks if the parsed url points to a site account.
	 *
	 * @param url the url of a custom site address
	 * @return True if the url has an account, false otherwise
	 */
	public static boolean isSafeUrl(String url)
	{
		// A null url is never treated as having an account.
		if (url == null)
		{
			return false;
		}

		Uri siteUri = Uri.parse(url);
		return SiteUriHelper.hasAccount(siteUri);
	}
}
