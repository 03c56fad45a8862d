package account.login;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import activity.BaseActivity;

/**
 * A screen the account authenticator starts (AppAccountAuthenticator's login intent): it hands
 * its result back to the waiting AccountManager caller when it finishes, or reports that it was
 * cancelled when no result was set.
 */
public abstract class AccountAuthenticatorActivity extends BaseActivity {
    /**
     * The name of the account to sign in again (re-authentication), or absent.
     */
    public static final String USERNAME_KEY = "extras:username";

    /**
     * True when the screen adds a new account.
     */
    public static final String IS_NEW_ACCOUNT_KEY = "extras:is_new_account";

    private AccountAuthenticatorResponse accountAuthenticatorResponse;
    private Bundle resultBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (accountAuthenticatorResponse != null) {
            accountAuthenticatorResponse.onRequestContinued();
        }
    }

    /**
     * The result the caller receives when the screen finishes.
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        resultBundle = result;
    }

    @Override
    public void finish() {
        if (accountAuthenticatorResponse != null) {
            if (resultBundle != null) {
                accountAuthenticatorResponse.onResult(resultBundle);
            } else {
                accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            accountAuthenticatorResponse = null;
        }
        super.finish();
    }
}
