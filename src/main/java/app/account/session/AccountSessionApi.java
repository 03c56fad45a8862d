/*
 * Declares the session operations on top of AccountSource: logging in from an installation with or
 * without a list of auth token pairs, removing an account by key, changing the active account key,
 * key and installation-id migrations, and account-change listeners. Both login methods return the
 * account tagged with its account key. They declare AuthenticatorException along with the
 * key-store and cipher exceptions.
 */
package app.account.session;

import android.accounts.AuthenticatorException;

import com.zalvalin.launchpad.entity.account.KeyedTeamworkAccount;
import com.zalvalin.launchpad.entity.account.login.appflow.Installation;

import app.accounts2.AccountUpdateListener;

import auth4.AuthTokenPair;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface AccountSessionApi extends AccountSource {

    void removeAccount(String accountKey);

    KeyedTeamworkAccount loginWithInstallation(Installation installation, Object accountCredentials) throws AuthenticatorException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    void setActiveAccountKey(String accountKey);

    /**
     * loginWithInstallation is the form without a token list; in BaseAccountManager it passes null
     * here, which selects the legacy credential migration path.
     */
    KeyedTeamworkAccount loginWithAuthTokens(
            Installation installation,
            Object accountCredentials,
            List<AuthTokenPair> authTokenPairs
    ) throws AuthenticatorException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    void migrateLegacyAccountKey();

    void addListener(AccountUpdateListener listener);

    /**
     * The name LogoutController uses for addListener.
     */
    default void addAccountsListener(AccountUpdateListener listener) {
        addListener(listener);
    }

    void runInstallationIdMigrationAsync();
}
