/*
 * Answers Android AccountManager requests for one authenticator. Adding an account, or asking for
 * a token that has no cached value, returns an intent that opens the login activity given at
 * construction. A cached access token is returned directly instead. Editing properties, confirming
 * or updating credentials and feature checks all answer with a false boolean result. The companion
 * builds these result bundles, and buildSuccessBundle is public so code outside this class can
 * report a finished sign-in.
 */
package account.login

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalvalin.auth.accountmanager.TeamworkAccountConstants

/**
 * An implementation of AbstractAccountAuthenticator
 */
class AppAccountAuthenticator(
    private val context: Context,
    private val accountManager: AccountManager,
    private val loginActivityCls: Class<*>,
) : AbstractAccountAuthenticator(context) {

    /**
     * Construct the intent for showing the login activity.
     *
     * @param response  the pending response
     * @param username  an optional default used for the sign in dialog
     * @param addAccount true if we are adding an account
     * @return a new bundle with the configured intent
     */
    private fun buildLoginBundle(
        response: AccountAuthenticatorResponse?,
        username: String? = null,
        addAccount: Boolean = true
    ): Bundle {
        val loginIntent = Intent(context, loginActivityCls)
        // The pending response travels with the intent so the login screen can send its result
        // back to the waiting AccountManager caller.
        loginIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        loginIntent.putExtra(AccountAuthenticatorActivity.USERNAME_KEY, username)
        loginIntent.putExtra(AccountAuthenticatorActivity.IS_NEW_ACCOUNT_KEY, addAccount)
        // The add-account flag is written only for new accounts, so a re-login for an existing
        // account leaves it out.
        if (addAccount) {
            loginIntent.putExtra("extras:flag_add_account", true)
        }
        // CLEAR_TASK takes effect only together with NEW_TASK, so the login screen starts in a
        // fresh task that replaces any existing one.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        val bundle = Bundle()
        // Because KEY_INTENT is present, AccountManager launches the intent rather than treating
        // the bundle as a finished result.
        bundle.putParcelable(AccountManager.KEY_INTENT, loginIntent)
        return bundle
    }

    // editProperties
    override fun editProperties(
        response: AccountAuthenticatorResponse,
        accountType: String
    ): Bundle {
        // Property editing is unsupported and always reports a false result.
        return buildFailureBundle()
    }

    // addAccount
    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String?>?,
        options: Bundle
    ): Bundle {
        // Type, features and options are ignored, and the login screen opens with no username and
        // in add-account mode.
        return buildLoginBundle(response)
    }

    // confirmCredentials
    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle?
    ): Bundle {
        return buildFailureBundle()
    }

    // getAuthToken
    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle {
        // check if auth token type is valid
        if ("com.zalvalin.access_token" != authTokenType) {
            // creates error bundle
            val result = Bundle()
            // An unknown token type fails at once, before the cache is read.
            result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_REQUEST)
            return result
        }
        try {
            // check if the authenticator already has credentials cached for this account
            val authToken = accountManager.peekAuthToken(account, authTokenType)
            // Both null and "" count as no token, so the request falls through to the login
            // screen.
            if (!authToken.isNullOrEmpty()) {
                // creates cached credentials bundle
                val result = Bundle()
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
                result.putString(AccountManager.KEY_AUTHTOKEN, authToken)
                return result
            }
        } catch (e: SecurityException) {
            // cant do anything with this
        }

        // This is reached when there is no cached token or peekAuthToken threw SecurityException.
        // Login opens prefilled with the account name and with addAccount false.
        return buildLoginBundle(response, account.name, false)
    }

    // getAuthTokenLabel
    override fun getAuthTokenLabel(authTokenType: String): String? {
        // A label exists only for the access-token type, and every other type gets null.
        if ("com.zalvalin.access_token" == authTokenType) {
            return context.getString(TeamworkAccountConstants.AUTH_TOKEN_TYPE_ACCESS_TOKEN_LABEL)
        } else return null
    }

    // updateCredentials
    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String?,
        options: Bundle
    ): Bundle {
        return buildFailureBundle()
    }

    // hasFeatures
    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<String?>
    ): Bundle {
        return buildFailureBundle()
    }

    companion object BundleFactory {
        private fun buildFailureBundle(): Bundle {
            val bundle = Bundle()
            // Callers of the unsupported operations read KEY_BOOLEAN_RESULT as false.
            bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
            return bundle
        }

        /**
         * For example, ("t", "ann") yields name "ann", type "t" and a true boolean result.
         */
        fun buildSuccessBundle(accountType: String, accountName: String): Bundle {
            val bundle = Bundle()
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, accountName)
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true)
            return bundle
        }
    }
}
